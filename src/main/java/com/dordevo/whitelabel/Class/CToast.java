/*
 * Builds and shows a Toast with a custom inflated layout: a message, an optional status icon and a
 * card background colored by a type code. Calls chain fluently and must start with makeToast,
 * which creates the Toast and the views that setGravityCenter and show later use. type and
 * showIcon only store flags, and show reads both to set the icon and the color before displaying.
 */
package com.dordevo.whitelabel.Class;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.dordevo.whitelabel.R;

public class CToast {

    /**
     * Type codes read by show; a value outside 0 to 4 matches no branch, so the layout's own icon
     * image and background stay as inflated.
     */
    public static int SUCCESS=1;
    public static int ERROR=2;
    public static int WARNING=3;
    public static int INFO=4;
    public static int DEFAULT=0;
    private boolean isShowIcon = false;
    private int ToastType = DEFAULT;
    private Context context;
    private LayoutInflater inflater;
    private Toast toast;
    private View toastRoot;
    private ImageView icon;
    private CardView toastBg;

    public CToast(Context context) {
        this.context = context;
    }

    /**
     * Each call inflates a fresh layout and builds a new Toast, so gravity or other settings from
     * an earlier call are lost; the type and icon flags are fields and survive. duration goes
     * straight to Toast.setDuration, for example Toast.LENGTH_SHORT.
     */
    public CToast makeToast(String message, int duration) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        toastRoot = inflater.inflate(R.layout.ctoast, null);
        icon = toastRoot.findViewById(R.id.img_toast_status_icon);
        TextView text = toastRoot.findViewById(R.id.txt_simple_toast_message);
        toastBg = toastRoot.findViewById(R.id.view_toast_bg);
        text.setText(message);
        toast = new Toast(context);
        toast.setView(toastRoot);
        toast.setDuration(duration);
        return this;
    }

    /**
     * Only stored here; the icon and color are applied in show, so type and showIcon can be called
     * in any order before it.
     */
    public CToast type(int type) {
        ToastType = type;
        return this;
    }

    public CToast showIcon(boolean showIcon) {
        isShowIcon = showIcon;
        return this;
    }


    public CToast setGravityCenter() {
        toast.setGravity(Gravity.CENTER,0,0);
        return this;
    }

    public CToast show() {
        // With the icon enabled and type DEFAULT, visibility is first set VISIBLE and then GONE,
        // so no icon appears.
        if (isShowIcon) {
            icon.setVisibility(View.VISIBLE);
            if (ToastType==DEFAULT) {
                icon.setVisibility(View.GONE);
            } else if (ToastType==SUCCESS) {
                icon.setImageResource(R.drawable.ic_toast_success);
            } else if (ToastType==ERROR) {
                icon.setImageResource(R.drawable.ic_toast_error);
            } else if (ToastType==WARNING) {
                icon.setImageResource(R.drawable.ic_toast_warning);
            } else if (ToastType==INFO) {
                icon.setImageResource(R.drawable.ic_toast_info);
            }
        }
        else {
            icon.setVisibility(View.GONE);
        }

        // The background follows the type whether or not the icon is shown, for example ERROR
        // gives the toastError color.
        if (ToastType==DEFAULT) {
            toastBg.setCardBackgroundColor(context.getResources().getColor(R.color.toastDefault));
        } else if (ToastType==SUCCESS) {
            toastBg.setCardBackgroundColor(context.getResources().getColor(R.color.toastSucess));
        } else if (ToastType==ERROR) {
            toastBg.setCardBackgroundColor(context.getResources().getColor(R.color.toastError));
        } else if (ToastType==WARNING) {
            toastBg.setCardBackgroundColor(context.getResources().getColor(R.color.toastWarning));
        } else if (ToastType==INFO) {
            toastBg.setCardBackgroundColor(context.getResources().getColor(R.color.toastInfo));
        }

        toast.show();
        return this;
    }
}
