/*
 * Builds the exit dialog that lists the more-apps entries. OptOutRepository loads them on the io
 * scheduler, and CallbackDispatcher receives the result on the main thread. Either button records
 * the opt-out when the box is checked, and Exit then leaves the app. onDestroy disposes the load
 * so a late result no longer arrives.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.syravex.vision.textscanner.R;
import com.syravex.vision.textscanner.app.App;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Offered on exit: the apps of the more-apps list, loaded from their table
 * (CallbackDispatcher case 8 shows them). Exit leaves the app; with "don't show again" checked,
 * the dialog is not offered again.
 */
public final class MoreAppsDialog extends DialogFragment {

    public MoreAppsAdapter appsView;
    public StateSymbol analytics;
    public final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The shared analytics helper, handed to the adapter so each row click is logged.
        analytics = App.getAnalyticsHelper();
        // Null root, since the AlertDialog takes the view through setView.
        View view = requireActivity().getLayoutInflater().inflate(R.layout.dialog_more_apps, null);
        appsView = new MoreAppsAdapter(requireActivity(), analytics);
        ((RecyclerView) view.findViewById(R.id.rcv)).setAdapter(appsView);
        final CheckBox optOutBox = view.findViewById(R.id.checkBox);
        final OptOutRepository repository = new OptOutRepository(App.getDatabase().moreAppsDao(), requireContext().getApplicationContext());
        // A failed load closes the dialog. Allowing state loss keeps a dismiss that comes after
        // the state is saved from throwing.
        disposables.add(Single.fromCallable(repository::getApps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CallbackDispatcher(this, 8)::accept, error -> dismissAllowingStateLoss()));
        return new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.more_apps_title)
                .setView(view)
                .setPositiveButton(R.string.exit, (dialog, which) -> {
                    // The opt-out is recorded before exitApp so it is written before the app
                    // leaves.
                    if (optOutBox.isChecked()) repository.optOut();
                    RxHelper.exitApp();
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    if (optOutBox.isChecked()) repository.optOut();
                })
                .create();
    }

    @Override
    public void onDestroy() {
        // clear disposes the load so its callbacks don't reach a destroyed fragment, and the
        // container stays usable.
        disposables.clear();
        super.onDestroy();
    }
}
