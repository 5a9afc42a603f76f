/*
 * Opens a screen that sets the activity_open_pdf layout, runs the inherited BaseActivity start
 * step and binds views through ButterKnife; onCreate does nothing more.
 */
package com.dordevo.whitelabel.Activities.Holiday;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.dordevo.whitelabel.Activities.BaseActivity;
import com.dordevo.whitelabel.R;

public class OpenPDFActivity extends BaseActivity {

    private static final String GOOGLE_DRIVE_PDF_READER_PREFIX = "http://drive.google.com/viewer?url=";
    private static final String GOOGLE_DRIVE_DOC = "https://docs.google.com/gview?embedded=true&url=";

    public final static  String SAMPLE_FILE="http://backoffice.example/api/MessageQueue/DownloadPDF?Subject=Quotation&id=25";

    WebView webView;

    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_pdf);
        onActivityStart();
        // Binding must follow setContentView, which creates the views being looked up.
        ButterKnife.bind(this);
    }

}
