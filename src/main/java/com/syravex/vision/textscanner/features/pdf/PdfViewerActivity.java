package com.syravex.vision.textscanner.features.pdf;

import com.syravex.vision.shared.base.BaseActivity;

/**
 * Has no toolbar. onHomePressed does nothing here, so calls to it do not close this screen.
 */
public class PdfViewerActivity extends BaseActivity {


    @Override
    public boolean shouldShowHomeAsUp() {
        return false;
    }

    @Override
    public void onHomePressed() {

    }
}
