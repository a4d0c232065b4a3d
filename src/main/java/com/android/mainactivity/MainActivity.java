/*
 * Shows a splash logo over the loader activity's content: a full-screen image, a full-screen text
 * label and a transparent spinner near the bottom. These are removed when StopLogo is called or
 * after 60 seconds by a timer, whichever comes first. Every view change is posted with
 * runOnUiThread on LoaderActivity.m_Activity, so StopLogo and SetLogoLabel can be called from
 * other threads. The label text travels through the m_LogoLabelString field, which the posted
 * runnable reads when it runs. onDestroy cancels the timer and dismisses the spinner.
 */
package com.android.mainactivity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ideaworks3d.marmalade.LoaderActivity;
import com.syrotec.visicomnavigator.R;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends LoaderActivity
{
    /**
     * Created by the start runnable and null until it runs, which is why onDestroy and the stop
     * runnable check it before dismissing.
     */
    private TransparentSpinner m_TransparentSpinner = null;
    private ImageView m_ImgView = null;
    private TextView m_TextView = null;
    private String m_LogoLabelString = null;
    
    private Timer m_Timer = new Timer();             //Timer is used to stop the logo after 1 minute
    private TimerTask StopLogoTask = new CustomTimerTask();

    
    private static MainActivity m_Activity = null;


    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );     
        m_Activity = this;  
        // Runs after super.onCreate so the loader's own content is already in place and the logo
        // views are stacked above it.
        LoaderActivity.m_Activity.runOnUiThread( m_UiThreadStartLogo );        
        // 60000 ms is 60 s. If StopLogo already ran, the repeated stop finds the image without a
        // parent and skips the removals.
        m_Timer.schedule( StopLogoTask, 60000);
    }
    
    @Override
    protected void onDestroy()   
    {
        // Cancelling here keeps the timer from posting the stop runnable after destruction, and
        // m_Timer.cancel also ends the timer's background thread. A spinner still showing would
        // leak its window.
        StopLogoTask.cancel();
        m_Timer.cancel();
        if ( m_TransparentSpinner != null )
        {
            m_TransparentSpinner.dismiss();
        }

        super.onDestroy();  // others destroy codes must run before
    }
    
    ///////////////////////////////////////////////////////////////////////////////////////
    //
    //
    public boolean OnMoveTaskToBack()
    {
        Log.i("Syrotec",  "moveTaskToBack" );
        
    	// Minimize the application
    	LoaderActivity.m_Activity.moveTaskToBack(true);
        
        return true;
    }    
    
    ///////////////////////////////////////////////////////////////////////////////////////
    //
    //
    private final Runnable m_UiThreadStartLogo = new Runnable()
    {
        public void run()
        {           
            m_ImgView = new ImageView( LoaderActivity.m_Activity );
            m_ImgView.setScaleType(ImageView.ScaleType.CENTER);
            m_ImgView.setBackgroundColor( Color.rgb(75, 100, 135) );
            
            m_ImgView.setImageResource( R.drawable.logo );
            
            m_ImgView.setVisibility( View.VISIBLE );
            // FILL_PARENT on both axes makes the coloured background cover the screen around the
            // centred logo.
            LoaderActivity.m_Activity.addContentView( m_ImgView, new ViewGroup.LayoutParams( ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT ) );
                        
            m_TextView = new TextView( LoaderActivity.m_Activity );            
            // Added after the image, so it is drawn on top of it. It stays empty until
            // SetLogoLabel posts a string.
            LoaderActivity.m_Activity.addContentView( m_TextView, new ViewGroup.LayoutParams( ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT ) );  
         
            // Create a progress dialog with an animated spinner
            m_TransparentSpinner = TransparentSpinner.show( LoaderActivity.m_Activity, "", "");           
        }
    };    
    
    ///////////////////////////////////////////////////////////////////////////////////////
    //
    //    
    private final Runnable m_UiThreadStopLogo = new Runnable()
    {
        public void run()
        {    
            if ( m_ImgView == null )
            {
                return;
            }                
                        
            // The image's parent is used to remove both views, so this relies on the text view
            // sharing that container.
            ViewGroup vg = (ViewGroup) m_ImgView.getParent();
            
            if ( vg != null)
            {
                if (m_ImgView != null )
                {   
                     vg.removeView( m_ImgView );
                }
                if (m_TextView != null )
                {   
                     vg.removeView( m_TextView );
                }
            }                  
            
            if ( m_TransparentSpinner != null )
            {
                m_TransparentSpinner.dismiss();
            }
        }
    };    
    
    
    ///////////////////////////////////////////////////////////////////////////////////////
    //
    //    
    public boolean StopLogo()
    { 
        Log.i("Syrotec", "Stopping logo view");
        
        // Returns at once. The views disappear later, when the UI thread runs the posted runnable.
        LoaderActivity.m_Activity.runOnUiThread( m_UiThreadStopLogo );      
        return true;
    }
    
    
    public void SetLogoLabel( String LabelString )
    {        
        // Written on the caller's thread and read later on the UI thread. Two quick calls both end
        // up showing the latest string.
        m_LogoLabelString = LabelString;
     
        LoaderActivity.m_Activity.runOnUiThread( m_UiThreadSetLogoLabel );        
    }
       
    ///////////////////////////////////////////////////////////////////////////////////////
    //
    //
    private final Runnable m_UiThreadSetLogoLabel = new Runnable()
    {
        public void run()
        {
            // If the text view does not exist yet, the label is skipped and is not applied again
            // once the view is created.
            if ( m_LogoLabelString != null ) 
            {
                if ( m_TextView != null )
                {
                    m_TextView.setText( m_LogoLabelString ); 
                }                
            }
        }
    };    
    
   //////////////////////////////////////////////////////////////////////////////////////
   // Class for Timer to stop Logo
   //
   public class CustomTimerTask extends TimerTask 
   {    
       public void run() 
       {    
           // Runs on the timer's background thread, so the view work is handed to the UI thread.
           LoaderActivity.m_Activity.runOnUiThread( m_UiThreadStopLogo );                
       }
   };    
}
