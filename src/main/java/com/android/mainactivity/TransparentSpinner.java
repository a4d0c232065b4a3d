package com.android.mainactivity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.syrotec.visicomnavigator.R;

//////////////////////////////////////////////////////////////////////////////////////
//
// This class is a fully transparent progress indicator (spiner type)

public class TransparentSpinner extends Dialog 
{
    /**
     * Creates a transparent dialog, show it and return the newly created dialog.
     *
     * @param context       the parent context
     * @param title         unused
     * @param message       unused
     */
    public static TransparentSpinner show( Context context, CharSequence title, CharSequence message ) 
    {
        // Defaults: indeterminate false.
        return show( context, title, message, false );
    }
    
    /**
     * Creates a transparent dialog, show it and return the newly created dialog.
     *
     * @param context       the parent context
     * @param title         unused
     * @param message       unused
     * @param indeterminate unused
     */
    public static TransparentSpinner show( Context context, CharSequence title, CharSequence message, boolean indeterminate ) 
    {
        // Defaults: cancelable false, no cancel listener.
        return show( context, title, message, indeterminate, false, null );
    }
    
    /**
     * Creates a transparent dialog, show it and return the newly created dialog.
     *
     * @param context       the parent context
     * @param title         unused
     * @param message       unused
     * @param indeterminate unused
     * @param cancelable    whether the progress dialog is cancelable or not
     */
    public static TransparentSpinner show( Context context, CharSequence title, CharSequence message, boolean indeterminate, boolean cancelable ) 
    {
        return show( context, title, message, indeterminate, cancelable, null );
    }

    /**
     * Creates a transparent dialog, show it and return the newly created dialog.
     *
     * @param context           the parent context
     * @param title             unused
     * @param message           unused
     * @param indeterminate     unused
     * @param cancelable        whether the progress dialog is cancelable or not
     * @param cancelListener    the callback to be invoked (can be null)
     */    
    public static TransparentSpinner show( Context context, CharSequence title, CharSequence message, boolean indeterminate, boolean cancelable, DialogInterface.OnCancelListener cancelListener)
    {
        // title, message and indeterminate are never read, so every overload yields the same
        // spinner.
        TransparentSpinner dialog = new TransparentSpinner(context);
        dialog.setCancelable( cancelable );
        dialog.setOnCancelListener( cancelListener );
        // Follows cancelable: setCanceledOnTouchOutside( true ) would also make the dialog cancelable.
        dialog.setCanceledOnTouchOutside( cancelable );
        
        // Anchor the progress dialog at the bottom of the screen
        Window wnd = dialog.getWindow();
        WindowManager.LayoutParams wlp = wnd.getAttributes();
        wlp.gravity     = Gravity.BOTTOM;             
        // With bottom gravity the margin is a fraction of the screen height, so on a 1000 px tall
        // screen the spinner sits about 200 px above the bottom edge.
        wlp.verticalMargin = 0.20f; // 20% to top
        wnd.setAttributes( wlp );
        
        // Show a progress bar       
        ProgressBar progress = new ProgressBar( context );
        // Window attributes are set before the content is added and the dialog is shown, so the
        // first frame already uses the bottom placement.
        dialog.addContentView( progress, new ViewGroup.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT ) );
        
        dialog.show();

        return dialog;
    }

    public TransparentSpinner( Context context )
    {
        // The look of the dialog comes entirely from SpinnerStyle.
        super( context, R.style.SpinnerStyle );
    }
    
}
