/*
 * Builds a filter picker: onCreate loads GlobalAppData.selectedBitmap into a GPUImageView preview
 * and a hidden ImageView copy. It then renders a 100x100 thumbnail through one FilterRenderer for
 * each of the 25 buttons and frames each thumbnail with addBorder. Click, intensity, close and
 * compare behaviour is handed to handler objects constructed with this activity, and they can
 * reach its public fields. The static setFilter swaps the preview's filter, builds a
 * FilterAdjuster for it and resets the intensity bar to 50, then redraws the preview.
 */
package photo.cube.live.wallpaper.collage.frame.AllActivityScreen;

import effects.FilterAdjuster;

import filters.ImageFilter;
import filters.FilterRenderer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;

import filters.FilterCatalog;
import filters.FilterButtons;

import adjust.Adjuster;

import controls.SeekBarChangeHandler;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

import touch.TouchHandler;

import photo.cube.live.wallpaper.collage.frame.GlobalAppData;
import photo.cube.live.wallpaper.collage.frame.R;

import handlers.FilterClickHandler;

/**
 * Filter picker screen. It shows the cached photo in a GPU preview and 25 buttons, each with a
 * bordered thumbnail rendered through one shared processor. GlobalAppData.selectedBitmap must be set
 * before this activity starts.
 */
public class RJDActivityCubePhotoFilterEffects extends Activity {
	
	/**
	 * GPU preview of the source photo; setFilter changes its filter and then calls requestRender
	 * so the change is drawn.
	 */
	public GPUImageView filterView;
	/**
	 * Rebuilt on every filter change that setFilter accepts. Its inner adjuster decides whether
	 * the intensity bar is shown and receives the bar's progress.
	 */
	public FilterAdjuster adjuster;
	/**
	 * Null until setFilter first accepts a filter. setFilter compares the class of this value with
	 * the class of the new filter.
	 */
	public ImageFilter currentFilter;
	/**
	 * Starts at 50 in onCreate and is put back to 50 on each accepted filter change, so every new
	 * filter begins at mid intensity.
	 */
	public SeekBar intensitySeekBar;
	/**
	 * Holds the unfiltered source. It is INVISIBLE rather than GONE, so it keeps its layout space
	 * while hidden.
	 */
	public ImageView originalView;
	
    /**
     * The same Bitmap object as GlobalAppData.selectedBitmap, not a copy. The preview, the hidden
     * original and the thumbnail all come from it.
     */
    public Bitmap sourceBitmap;
    
    /**
     * Bound in onCreate so that field n holds the view R.id.filter_button_n.
     */
    public Button filterButton1;
    public Button filterButton2;
    public Button filterButton3;
    public Button filterButton4;
    public Button filterButton5;
    public Button filterButton6;
    public Button filterButton7;
    public Button filterButton8;
    public Button filterButton9;
    public Button filterButton10;
    public Button filterButton11;
    public Button filterButton12;
    public Button filterButton13;
    public Button filterButton14;
    public Button filterButton15;
    public Button filterButton16;
    public Button filterButton17;
    public Button filterButton18;
    public Button filterButton19;
    public Button filterButton20;
    public Button filterButton21;
    public Button filterButton22;
    public Button filterButton23;
    public Button filterButton24;
    public Button filterButton25;
    


	  /**
	   * onPause, onDestroy and onResume only forward to super, and final keeps subclasses from
	   * overriding them.
	   */
	  @Override
	    public final void onPause() {
	        super.onPause();
	     
	    }
	  
	  @Override
	    public final void onDestroy() {
	        super.onDestroy();
	       
	    }
	  
	  @Override
	    public final void onResume() {
	        super.onResume();
	    }
	  

	    @SuppressLint("ClickableViewAccessibility")
	    @Override
	    public final void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        // requestWindowFeature has to run before setContentView, or Android throws an
	        // AndroidRuntimeException.
	        requestWindowFeature(Window.FEATURE_NO_TITLE);
	        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
	                WindowManager.LayoutParams.FLAG_FULLSCREEN);
	        setContentView(R.layout.rjdcube_filters_button_layout);
	        
	        filterView = (GPUImageView) findViewById(R.id.filterView);
	        ImageButton closeButton = (ImageButton) findViewById(R.id.close_button);
	        intensitySeekBar = (SeekBar) findViewById(R.id.filter_intensity_bar);
	        intensitySeekBar.setProgress(50);
	        ImageButton compareButton = (ImageButton) findViewById(R.id.compare_button);
	        originalView = (ImageView) findViewById(R.id.originalView);
	        
	        filterButton1 = (Button) findViewById(R.id.filter_button_1);
	        filterButton2 = (Button) findViewById(R.id.filter_button_2);
	        filterButton3 = (Button) findViewById(R.id.filter_button_3);
	        filterButton4 = (Button) findViewById(R.id.filter_button_4);
	        filterButton5 = (Button) findViewById(R.id.filter_button_5);
	        filterButton6 = (Button) findViewById(R.id.filter_button_6);
	        filterButton7 = (Button) findViewById(R.id.filter_button_7);
	        filterButton8 = (Button) findViewById(R.id.filter_button_8);
	        filterButton9 = (Button) findViewById(R.id.filter_button_9);
	        filterButton10 = (Button) findViewById(R.id.filter_button_10);
	        filterButton11 = (Button) findViewById(R.id.filter_button_11);
	        filterButton12 = (Button) findViewById(R.id.filter_button_12);
	        filterButton13 = (Button) findViewById(R.id.filter_button_13);
	        filterButton14 = (Button) findViewById(R.id.filter_button_14);
	        filterButton15 = (Button) findViewById(R.id.filter_button_15);
	        filterButton16 = (Button) findViewById(R.id.filter_button_16);
	        filterButton17 = (Button) findViewById(R.id.filter_button_17);
	        filterButton18 = (Button) findViewById(R.id.filter_button_18);
	        filterButton19 = (Button) findViewById(R.id.filter_button_19);
	        filterButton20 = (Button) findViewById(R.id.filter_button_20);
	        filterButton21 = (Button) findViewById(R.id.filter_button_21);
	        filterButton22 = (Button) findViewById(R.id.filter_button_22);
	        filterButton23 = (Button) findViewById(R.id.filter_button_23);
	        filterButton24 = (Button) findViewById(R.id.filter_button_24);
	        filterButton25 = (Button) findViewById(R.id.filter_button_25);
	  
	        // There is no null check here. If selectedBitmap is null, the line after next throws.
	        sourceBitmap = GlobalAppData.selectedBitmap;
	            
	        // The cast makes this a float division: a 1200x800 bitmap gives 1.5, where integer
	        // division would give 1.
	        float aspectRatio = (float) sourceBitmap.getWidth()/sourceBitmap.getHeight();
	        filterView.setRatio(aspectRatio);
	        filterView.setImage(sourceBitmap);
	        
	        originalView.setImageBitmap(sourceBitmap);
	        originalView.setVisibility(View.INVISIBLE);
	        
	        // extractThumbnail scales and center-crops to 100x100 whatever the source shape, so
	        // after addBorder each preview is 106x106.
	        Bitmap ImageIcon = ThumbnailUtils.extractThumbnail(sourceBitmap,100,100);
	        
	        // One processor renders all button previews; each FilterButtons.showPreview call passes
	        // it on to the next filter
	        FilterRenderer filterProcessor = new FilterRenderer(getApplicationContext());
	        // Every getFilteredBitmap call below uses whatever filter filterProcessor holds at
	        // that moment. The order of these calls therefore decides which filter each thumbnail
	        // shows.
	        filterProcessor.setFilter(FilterCatalog.filterFor(this, 4));
	        // Button 1's thumbnail uses catalog entry 4 from the line above; showPreview is then
	        // given index 13 together with the shared processor.
	        Bitmap filterBitmap1 = addBorder( filterProcessor.getFilteredBitmap(ImageIcon));
	        FilterButtons.showPreview(filterButton1, new BitmapDrawable(getResources(), filterBitmap1), this, 13, filterProcessor);
	        
	        Bitmap filterBitmap2 = addBorder( filterProcessor.getFilteredBitmap(ImageIcon));
	        FilterButtons.showPreview(filterButton2, new BitmapDrawable(getResources(), filterBitmap2), this, 14, filterProcessor);
	        
	        Bitmap filterBitmap3 = addBorder( filterProcessor.getFilteredBitmap(ImageIcon));
	        FilterButtons.showPreview(filterButton3, new BitmapDrawable(getResources(), filterBitmap3), this, 2, filterProcessor);
	        
	        Bitmap filterBitmap4 = addBorder( filterProcessor.getFilteredBitmap(ImageIcon));
	        FilterButtons.showPreview(filterButton4, new BitmapDrawable(getResources(), filterBitmap4), this, 10, filterProcessor);
	        
	        Bitmap filterBitmap5 = addBorder( filterProcessor.getFilteredBitmap(ImageIcon));
	        FilterButtons.showPreview(filterButton5, new BitmapDrawable(getResources(), filterBitmap5), this, 9, filterProcessor);
	        
	        Bitmap filterBitmap6 = addBorder( filterProcessor.getFilteredBitmap(ImageIcon));
	        FilterButtons.showPreview(filterButton6, new BitmapDrawable(getResources(), filterBitmap6), this, 8, filterProcessor);
	        
	        Bitmap filterBitmap7 = addBorder( filterProcessor.getFilteredBitmap(ImageIcon));
	        FilterButtons.showPreview(filterButton7, new BitmapDrawable(getResources(), filterBitmap7), this, 17, filterProcessor);
	        
	        Bitmap filterBitmap8 = addBorder( filterProcessor.getFilteredBitmap(ImageIcon));
	        FilterButtons.showPreview(filterButton8, new BitmapDrawable(getResources(), filterBitmap8), this, 20, filterProcessor);
	        
	        Bitmap filterBitmap9 = addBorder( filterProcessor.getFilteredBitmap(ImageIcon));
	        FilterButtons.showPreview(filterButton9, new BitmapDrawable(getResources(), filterBitmap9), this, 18, filterProcessor);
	        
	        Bitmap filterBitmap10 = addBorder( filterProcessor.getFilteredBitmap(ImageIcon));
	        FilterButtons.showPreview(filterButton10, new BitmapDrawable(getResources(), filterBitmap10), this, 21, filterProcessor);
	        
	        Bitmap filterBitmap11 = addBorder( filterProcessor.getFilteredBitmap(ImageIcon));
	        // Buttons 11, 21 and 25 only get a preview background, with no FilterButtons.showPreview
	        // call. The processor's filter is set directly right after buttons 11 and 21.
	        filterButton11.setBackground(new BitmapDrawable(getResources(), filterBitmap11));

	         // This replaces whatever filter the earlier calls left on the processor, so button
	         // 12's thumbnail is drawn with catalog entry 22.
	         filterProcessor.setFilter(FilterCatalog.filterFor(this, 22));
	        Bitmap filterBitmap12 = addBorder( filterProcessor.getFilteredBitmap(ImageIcon));
	        FilterButtons.showPreview(filterButton12, new BitmapDrawable(getResources(), filterBitmap12), this, 23, filterProcessor);
	        
	        Bitmap filterBitmap13 = addBorder( filterProcessor.getFilteredBitmap(ImageIcon));
	        FilterButtons.showPreview(filterButton13, new BitmapDrawable(getResources(), filterBitmap13), this, 48, filterProcessor);
	        
	        Bitmap filterBitmap14 = addBorder( filterProcessor.getFilteredBitmap(ImageIcon));
	        FilterButtons.showPreview(filterButton14, new BitmapDrawable(getResources(), filterBitmap14), this, 49, filterProcessor);
	        
	        Bitmap filterBitmap15 = addBorder( filterProcessor.getFilteredBitmap(ImageIcon));
	        FilterButtons.showPreview(filterButton15, new BitmapDrawable(getResources(), filterBitmap15), this, 53, filterProcessor);
	        
	        Bitmap filterBitmap16 = addBorder( filterProcessor.getFilteredBitmap(ImageIcon));
	        FilterButtons.showPreview(filterButton16, new BitmapDrawable(getResources(), filterBitmap16), this, 54, filterProcessor);
	        
	        Bitmap filterBitmap17 = addBorder( filterProcessor.getFilteredBitmap(ImageIcon));
	        FilterButtons.showPreview(filterButton17, new BitmapDrawable(getResources(), filterBitmap17), this, 55, filterProcessor);
	        
	        Bitmap filterBitmap18 = addBorder( filterProcessor.getFilteredBitmap(ImageIcon));
	        FilterButtons.showPreview(filterButton18, new BitmapDrawable(getResources(), filterBitmap18), this, 57, filterProcessor);
	        
	        Bitmap filterBitmap19 = addBorder( filterProcessor.getFilteredBitmap(ImageIcon));
	        FilterButtons.showPreview(filterButton19, new BitmapDrawable(getResources(), filterBitmap19), this, 59, filterProcessor);
	        
	        Bitmap filterBitmap20 = addBorder( filterProcessor.getFilteredBitmap(ImageIcon));
	        FilterButtons.showPreview(filterButton20, new BitmapDrawable(getResources(), filterBitmap20), this, 16, filterProcessor);
	        
	        Bitmap filterBitmap21 = addBorder( filterProcessor.getFilteredBitmap(ImageIcon));
	        filterButton21.setBackground(new BitmapDrawable(getResources(), filterBitmap21));

	        // Resets the processor again, so button 22's thumbnail is drawn with catalog entry 65
	        // whatever button 21 left behind.
	        filterProcessor.setFilter(FilterCatalog.filterFor(this, 65));
	        Bitmap filterBitmap22 = addBorder( filterProcessor.getFilteredBitmap(ImageIcon));
	        FilterButtons.showPreview(filterButton22, new BitmapDrawable(getResources(), filterBitmap22), this, 67, filterProcessor);
	        
	        Bitmap filterBitmap23 = addBorder( filterProcessor.getFilteredBitmap(ImageIcon));
	        FilterButtons.showPreview(filterButton23, new BitmapDrawable(getResources(), filterBitmap23), this, 68, filterProcessor);
	        
	        Bitmap filterBitmap24 = addBorder( filterProcessor.getFilteredBitmap(ImageIcon));
	        FilterButtons.showPreview(filterButton24, new BitmapDrawable(getResources(), filterBitmap24), this, 69, filterProcessor);
	        
	        Bitmap filterBitmap25 = addBorder( filterProcessor.getFilteredBitmap(ImageIcon));
	        filterButton25.setBackground(new BitmapDrawable(getResources(), filterBitmap25));
	        
	        
	        // The click indices are independent of the preview indices above. Buttons 1–9 get
	        // 17–25, buttons 10–18 get 8–16, and buttons 19–25 get 0–6.
	        FilterButtons.applyOnClick(RJDActivityCubePhotoFilterEffects.this, 17, filterButton1);
	        FilterButtons.applyOnClick(RJDActivityCubePhotoFilterEffects.this, 18, filterButton2);
	        FilterButtons.applyOnClick(RJDActivityCubePhotoFilterEffects.this, 19, filterButton3);
	        FilterButtons.applyOnClick(RJDActivityCubePhotoFilterEffects.this, 20, filterButton4);
	        FilterButtons.applyOnClick(RJDActivityCubePhotoFilterEffects.this, 21, filterButton5);
	        FilterButtons.applyOnClick(RJDActivityCubePhotoFilterEffects.this, 22, filterButton6);
	        FilterButtons.applyOnClick(RJDActivityCubePhotoFilterEffects.this, 23, filterButton7);
	        FilterButtons.applyOnClick(RJDActivityCubePhotoFilterEffects.this, 24, filterButton8);
	        FilterButtons.applyOnClick(RJDActivityCubePhotoFilterEffects.this, 25, filterButton9);
	       
	        FilterButtons.applyOnClick(RJDActivityCubePhotoFilterEffects.this, 8, filterButton10);
	        FilterButtons.applyOnClick(RJDActivityCubePhotoFilterEffects.this, 9, filterButton11);
	        FilterButtons.applyOnClick(RJDActivityCubePhotoFilterEffects.this, 10, filterButton12);
	        FilterButtons.applyOnClick(RJDActivityCubePhotoFilterEffects.this, 11, filterButton13);
	        FilterButtons.applyOnClick(RJDActivityCubePhotoFilterEffects.this, 12, filterButton14);
	        FilterButtons.applyOnClick(RJDActivityCubePhotoFilterEffects.this, 13, filterButton15);
	        FilterButtons.applyOnClick(RJDActivityCubePhotoFilterEffects.this, 14, filterButton16);
	        FilterButtons.applyOnClick(RJDActivityCubePhotoFilterEffects.this, 15, filterButton17);
	        FilterButtons.applyOnClick(RJDActivityCubePhotoFilterEffects.this, 16, filterButton18);
	        
	        FilterButtons.applyOnClick(RJDActivityCubePhotoFilterEffects.this, 0, filterButton19);
	        FilterButtons.applyOnClick(RJDActivityCubePhotoFilterEffects.this, 1, filterButton20);
	        FilterButtons.applyOnClick(RJDActivityCubePhotoFilterEffects.this, 2, filterButton21);
	        FilterButtons.applyOnClick(RJDActivityCubePhotoFilterEffects.this, 3, filterButton22);
	        FilterButtons.applyOnClick(RJDActivityCubePhotoFilterEffects.this, 4, filterButton23);
	        FilterButtons.applyOnClick(RJDActivityCubePhotoFilterEffects.this, 5, filterButton24);
	        FilterButtons.applyOnClick(RJDActivityCubePhotoFilterEffects.this, 6, filterButton25);

	        // Intensity bar
	        intensitySeekBar.setOnSeekBarChangeListener(new SeekBarChangeHandler(2,this));
	        
	        // Close button
	        closeButton.setOnClickListener(new FilterClickHandler(this,7));
	        
	        // Compare button
	        compareButton.setOnTouchListener(new TouchHandler(3,this));
	    }
	    
	    /**
	     * Returns a new bitmap that is 3 pixels larger on every side, with the input drawn in the
	     * middle. For example, 100x100 becomes 106x106 with a 3-pixel white frame. The input
	     * bitmap is only read.
	     */
	    public static Bitmap addBorder(Bitmap bmp) {
	        int borderSize=3;
	        // Uses the input's config, so the framed bitmap keeps the thumbnail's pixel format.
	        Bitmap bmpWithBorder=Bitmap.createBitmap(bmp.getWidth()+borderSize*2,bmp.getHeight()+borderSize*2,bmp.getConfig());
	        Canvas canvas=new Canvas(bmpWithBorder);
	        // The white fill has to come before drawBitmap; the picture then covers everything
	        // except the 3-pixel margin.
	        canvas.drawColor(Color.WHITE);
	        canvas.drawBitmap(bmp,borderSize,borderSize,null);
	        return bmpWithBorder;
	    }


 

	

	/**
	 * Static and takes the activity explicitly, so callers elsewhere only need an activity
	 * reference. Because && binds tighter than ||, a null filter is accepted only while
	 * currentFilter is still null. A second tap on a filter of the same class changes nothing and
	 * keeps the slider where the user left it.
	 */
	public static void setFilter(RJDActivityCubePhotoFilterEffects activity, ImageFilter filter) {
    	// Only switch when no filter is set yet or the new filter is of another type
    	if(activity.currentFilter == null || filter != null && !filter.getClass().equals(activity.currentFilter.getClass()))
    	{
	    	activity.currentFilter = filter;
	    	activity.filterView.setFilter(filter);
	    	// Built from the filter just stored, so the adjuster always matches the filter the
	    	// preview is showing.
	    	activity.adjuster = new FilterAdjuster(activity.currentFilter);
	    	// instanceof is false for null, so the bar is hidden (GONE) when the new filter has no
	    	// inner adjuster.
	    	activity.intensitySeekBar.setVisibility(activity.adjuster.adjuster instanceof Adjuster ? View.VISIBLE : View.GONE);
	    	// Reset before it is read on the next lines, so the adjuster is always first given 50.
	    	activity.intensitySeekBar.setProgress(50);
	    	Adjuster progressAdjuster = activity.adjuster.adjuster;
	    	if (progressAdjuster != null) {
	    		// Applies the starting value at once, so the preview matches the bar's position
	    		// before the user touches it.
	    		progressAdjuster.adjust(activity.intensitySeekBar.getProgress());
	    	}
	    	// Redraws the GPU view with the new filter and its first adjustment in one pass.
	    	activity.filterView.requestRender();
    	}
    }

}
