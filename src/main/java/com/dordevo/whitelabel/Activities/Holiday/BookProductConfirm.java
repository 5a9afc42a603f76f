/*
 * Shows the result screen after a holiday product request, reading the inquiry number and a
 * download link from intent extras. onCreate inflates the layout, binds views and wires three
 * clicks. The home card restarts HomeScreen in a cleared task, the inquiry text copies the same
 * #-prefixed number to the clipboard and shows a short toast, and an underlined View Pdf label
 * opens the link with an ACTION_VIEW intent. Back navigation also lands on HomeScreen in a cleared
 * task instead of the previous screen.
 */
package com.dordevo.whitelabel.Activities.Holiday;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordevo.whitelabel.Activities.BaseActivity;
import com.dordevo.whitelabel.Activities.HomeScreen;
import com.dordevo.whitelabel.Class.AppUtils;
import com.dordevo.whitelabel.Class.CToast;
import com.dordevo.whitelabel.R;

public class BookProductConfirm extends BaseActivity {
    private static final String googleDocsUrl = "http://docs.google.com/viewer?url=";
    @BindView(R.id.btn_holiday_request_home)
    CardView btnHome;
    @BindView(R.id.txt_open_pdf)
    TextView txtOpenPdf;
    @BindView(R.id.txt_inquiry_number)
    TextView txtInquiryNumber;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_product_confirm);
        onActivityStart();
        // Binding must follow setContentView, because the field lookups search the inflated layout
        // and would fail on a window with no content yet.
        ButterKnife.bind(this);

        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentMain = new Intent(BookProductConfirm.this,
                        HomeScreen.class);
                intentMain
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intentMain);
                finish();
            }
        });
        // A missing extra is concatenated as the text null, giving #null.
        txtInquiryNumber.setText("#" + getIntent().getStringExtra(AppUtils.Product.PRODUCT_INQNO));
        txtInquiryNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboardManager;
                clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("", "#" + getIntent().getStringExtra(AppUtils.Product.PRODUCT_INQNO));
                clipboardManager.setPrimaryClip(clip);
                CToast cToast = new CToast(BookProductConfirm.this);
                cToast.makeToast("Inq Number copied", Toast.LENGTH_SHORT).type(CToast.DEFAULT).show();

            }
        });
        SpannableString string = new SpannableString("View Pdf");
        // Flags of 0 apply the underline from index 0 to the string's length, covering all eight
        // characters of the label.
        string.setSpan(new UnderlineSpan(),0,string.length(),0);
        txtOpenPdf.setText(string);
        txtOpenPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String producUrl = getIntent().getStringExtra(AppUtils.Product.PRODUCT_DOWNLOADLINK);
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(producUrl));
                startActivity(browserIntent);

            }
        });


    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity first; the home intent then replaces the
        // whole task, as the home card does.
        super.onBackPressed();
        Intent intentMain = new Intent(BookProductConfirm.this,
                HomeScreen.class);
        intentMain
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intentMain);
        finish();
    }
}
