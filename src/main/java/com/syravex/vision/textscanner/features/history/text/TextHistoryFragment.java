/*
 * Shows the saved scan history. When its view is created it reads labels, finds its views, shows a
 * banner ad unless the user is pro, and builds a loader and a store over the app database's
 * history dao. It then starts loadHistory. loadHistory resets the host activity's count and shows
 * progress. It queries through a callable on the io scheduler, maps the result, flattens it into
 * items and collects them into a list. The list goes to CallbackDispatcher, and any error to
 * CallbackDispatcher2, on the main scheduler. The ad controller follows the fragment's pause,
 * resume and destroy.
 */
package com.syravex.vision.textscanner.features.history.text;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.syravex.vision.textscanner.R;
import com.syravex.vision.textscanner.app.App;
import com.syravex.vision.textscanner.features.history.HistoryActivity;
import com.google.android.gms.ads.AdView;

import java.util.List;

import io.reactivex.Single;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.maybe.MaybeFlatMapIterableObservable;
import io.reactivex.internal.operators.maybe.MaybeFromCallable;
import io.reactivex.internal.operators.maybe.MaybeMap;
import io.reactivex.internal.operators.observable.ObservableToListSingle;
import io.reactivex.schedulers.Schedulers;

import unnamed.AdController;
import unnamed.AdLoadAction;
import unnamed.BaseFragment;
import unnamed.CallbackDispatcher;
import unnamed.CallbackDispatcher2;
import unnamed.ClickAction;
import unnamed.HistoryCallable;
import unnamed.HistoryDao;
import unnamed.HistoryItem;
import unnamed.HistoryLoader;
import unnamed.HistoryStore;
import unnamed.ListFunction;
import unnamed.PreferenceManagerHelper;
import unnamed.ResultMapper;
import unnamed.SchedulerHolder;

public class TextHistoryFragment extends BaseFragment implements HistoryAdapter.HistoryListener {

    public HistoryLoader historyLoader;
    public HistoryStore historyStore;
    public HistoryAdapter adapter;

    public List<HistoryItem> items;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;

    public Button enableButton;
    public AdController adManager;

    public String itemLabel;

    public String deleteLabel;

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // adManager stays null when the layout has no historyAdView, so each lifecycle hook checks
        // it first.
        if (adManager != null) {
            adManager.destroy();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (adManager != null) {
            adManager.delegate.pause();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (adManager != null) {
            adManager.resume();
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_history;
    }

    @Override
    public final void onViewCreated(View contentView, Bundle savedInstanceState) {
        itemLabel = getString(R.string.history_item);
        deleteLabel = getString(R.string.history_delete);
        recyclerView = contentView.findViewById(R.id.rcv);
        progressBar = contentView.findViewById(R.id.pb);
        enableButton = contentView.findViewById(R.id.btnEnableHistory);
        enableButton.setOnClickListener(new ClickAction(this, 0));

        AdView adView = contentView.findViewById(R.id.historyAdView);
        if (adView != null) {
            adManager = new AdController(adView);
            // Pro users get no ad request, and the view is set to GONE so it takes up no space.
            if (!PreferenceManagerHelper.isPro(adView.getContext())) {
                adManager.loadAd(new AdLoadAction(adManager));
            } else {
                adView.setVisibility(View.GONE);
            }
        }

        // The loader and the store share one dao instance.
        HistoryDao dao = App.getDatabase().historyDao();
        historyLoader = new HistoryLoader(dao);
        historyStore = new HistoryStore(dao);

        // Runs last because loadHistory needs progressBar and historyLoader, which are assigned
        // above.
        loadHistory();
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    public final void loadHistory() {

        // The check fails when the fragment is detached (getActivity() is null) or hosted
        // elsewhere, and then the count update is skipped.
        if (getActivity() instanceof HistoryActivity) {
            ((HistoryActivity) getActivity()).updateCount(0);
        }

        progressBar.setVisibility(View.VISIBLE);
        HistoryDao dao = historyLoader.dao;
        HistoryCallable callable = new HistoryCallable(dao, 2);
        MaybeFromCallable source = new MaybeFromCallable<>(callable);
        ResultMapper mapper = new ResultMapper(5);
        MaybeMap mapped = new MaybeMap<>(source, mapper);
        ListFunction function = new ListFunction(3);
        MaybeFlatMapIterableObservable iterable = new MaybeFlatMapIterableObservable<>(mapped, function);
        // Collects the loaded items into a list with an initial capacity of 16
        ObjectHelper.verifyPositive(16, "capacityHint");
        Single task = new ObservableToListSingle<>(iterable, 16)
                .subscribeOn(Schedulers.io())
                .observeOn(SchedulerHolder.getMainScheduler());
        CallbackDispatcher onResult = new CallbackDispatcher(this, 4);
        CallbackDispatcher2 onError = new CallbackDispatcher2(this, 5);
        ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onResult, onError);
        task.subscribe(observer);

        // Kept in the inherited disposables so the subscription can be disposed along with the
        // fragment's other work.
        disposables.add(observer);
    }
}
