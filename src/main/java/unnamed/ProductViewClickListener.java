package unnamed;

import android.view.View;

import com.syravex.vision.textscanner.features.propackage.ProPackageAdapter;

/**
 * Click on a view; tag selects the branch. 2: a product row, handed to its holder's listener
 * with the product it shows.
 */
public final class ProductViewClickListener implements View.OnClickListener {

    public final Object target;
    public final int tag;

    public ProductViewClickListener(Object target, int tag) {
        this.target = target;
        this.tag = tag;
    }

    @Override
    public final void onClick(View view) {
        switch (tag) {
            case 2:
            default: {
                ProPackageAdapter.ProductViewHolder holder = (ProPackageAdapter.ProductViewHolder) target;
                holder.clickListener.onProductClicked(holder.product);
                break;
            }
        }
    }
}
