/*
 * Lets the user pick a page of a PDF file given by path. start() launches the activity for a
 * result with the path under the "file" extra, onCreate reads it back, sets the title to the file
 * name, and configures and loads the PDFView. updateSelectButton keeps the select button's state
 * and label in step with the current page and zoom. A missing path closes the screen silently,
 * while a path to a non-existent file shows an error toast before closing. The load, page, error
 * and scroll listeners and the select button's click listener all receive this activity.
 */
package com.syravex.vision.textscanner.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.widget.Button;

import com.syravex.vision.textscanner.R;
import com.syravex.vision.textscanner.base.BaseActivity;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.PDFView$a$1;

import java.io.File;

import unnamed.DensityUtils;
import unnamed.PdfErrorListener;
import unnamed.PdfLoadListener;
import unnamed.PdfPageListener;
import unnamed.PdfScrollListener;
import unnamed.SelectClickListener;
import unnamed.agp;
import unnamed.ahf;

public class PdfViewerActivity extends BaseActivity {

    private Button selectButton;

    public PDFView pdfView;
    public String filePath;

    /**
     * The "file" key has to match the one read in onCreate; 102 is the request code the calling
     * activity's result arrives with.
     */
    public static void start(Activity activity, String filePath) {
        Intent pdfIntent = new Intent(activity, PdfViewerActivity.class);
        pdfIntent.putExtra("file", filePath);
        activity.startActivityForResult(pdfIntent, 102);
    }

    @Override
    protected final boolean allowsBackNavigation() {
        return true;
    }

    @Override
    protected final void onHomePressed() {
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.activity_pdf_viewer);
        setupToolbar((Toolbar) findViewById(R.id.toolbar));
        pdfView = (PDFView) findViewById(R.id.pdfView);
        selectButton = (Button) findViewById(R.id.btnSelect);
        // Stays disabled until updateSelectButton runs, which is the only shown place that enables
        // it.
        selectButton.setEnabled(false);
        selectButton.setOnClickListener(new SelectClickListener(this));
        filePath = getIntent().getStringExtra("file");
        // No path at all ends the activity through the finish at the bottom with no message,
        // whereas a path to a missing file goes through showLoadError.
        if (filePath != null) {
            File localFile = new File(filePath);
            if (localFile.exists()) {
                getSupportActionBar().setTitle(getString(R.string.select_pdf_page_for, new Object[]{localFile.getName()}));
                // This local shadows the field but refers to the same view. localA is created from
                // it and the file, its fields are set here, and they take effect only through the
                // field-by-field copy onto the view below.
                PDFView pdfView = this.pdfView;
                PDFView.a localA = pdfView.new a(new ahf(localFile), (byte) 0);
                localA.XS = true;
                localA.XU = false;
                localA.XT = true;
                localA.Xz = new PdfLoadListener(this);
                localA.Xx = new PdfPageListener(this);
                localA.Xw = new PdfErrorListener(this);
                localA.XD = new PdfScrollListener(this);
                localA.XK = false;
                localA.WN = null;
                localA.XH = null;
                localA.XV = true;
                localA.spacing = 0;
                // apply the configuration to the view and start loading
                pdfView.recycle();
                // Fields of localA not set above, such as XA, Xy, XB, XC, XG and XF, are copied
                // onto the view with whatever values localA already held.
                PDFView.a(pdfView, localA.Xz);
                PDFView.b(pdfView, localA.XA);
                PDFView.a(pdfView, localA.Xx);
                PDFView.a(pdfView, localA.Xy);
                PDFView.a(pdfView, localA.XB);
                PDFView.a(pdfView, localA.XC);
                PDFView.a(pdfView, localA.XD);
                pdfView.Xd.WV = localA.XS;
                agp gestureHandler = pdfView.Xd;
                // XT is set to true above, so gestureHandler registers itself here; otherwise the
                // listener would be cleared.
                if (localA.XT) {
                    gestureHandler.WT.setOnDoubleTapListener(gestureHandler);
                } else {
                    gestureHandler.WT.setOnDoubleTapListener(null);
                }
                PDFView.a(pdfView, localA.XG);
                // This is an inverted copy: XU is false above, so setSwipeVertical receives true.
                pdfView.setSwipeVertical(!localA.XU);
                pdfView.XK = localA.XK;
                PDFView.a(pdfView, localA.XH);
                pdfView.XM = localA.XV;
                PDFView.b(pdfView, localA.spacing);
                PDFView.c(pdfView, localA.XF);
                PDFView.b(pdfView).WW = PDFView.a(pdfView);
                // Posting defers the final step to a later turn of the UI thread's message queue,
                // after onCreate has returned; the return then skips the error and finish paths
                // below.
                pdfView.post(new PDFView$a$1(localA));
                return;
            }
            showLoadError();
            return;
        }
        finish();
    }

    /**
     * Shows the R.string.error_load_pdf toast and then finishes, so a load failure both informs
     * the user and leaves the screen.
     */
    public final void showLoadError() {
        DensityUtils.showToast(R.string.error_load_pdf);
        finish();
    }

    public final void updateSelectButton() {
        float zoom = this.pdfView.getZoom();
        // Selection is allowed only at zoom 3.2 or below: at 3.0 the button is enabled, at 3.5 it
        // is disabled. The label is formatted from the current page and the zoom factor.
        this.selectButton.setEnabled(zoom <= 3.2F);
        this.selectButton.setText(getString(R.string.select_pdf_page_with_scale, this.pdfView.getCurrentPage(), zoom));
    }
}
