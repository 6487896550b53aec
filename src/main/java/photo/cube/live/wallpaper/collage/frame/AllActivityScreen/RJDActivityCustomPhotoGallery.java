/*
 * Runs a multi-select photo picker. onCreate reads the image buckets held by
 * GlobalAppData.instance, sorts their ids, opens the first bucket and sets up three lists: a
 * horizontal bucket strip, a 3-column image grid, and a 4-column grid of picked images inside a
 * VerticalSlidingPanel. Picks live in the shared appData.items list, and each ImageItem keeps a
 * selectedCount that clearSelection decrements. The panel callbacks switch the collapsed header
 * and the selected adapter's expanded flag.
 */
package photo.cube.live.wallpaper.collage.frame.AllActivityScreen;

import gallery.BucketClickListener;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.collage.gallery.EmptyRecyclerView;
import com.collage.gallery.ExpandIconView;
import com.collage.gallery.VerticalSlidingPanel;

import gallery.BucketAdapter;
import gallery.ImageAdapter;
import gallery.ImageItem;
import gallery.SelectedImageAdapter;
import gallery.PanelSlideListener;
import gallery.PanelState;

import java.util.ArrayList;
import java.util.Collections;

import photo.cube.live.wallpaper.collage.frame.GlobalAppData;
import photo.cube.live.wallpaper.collage.frame.R;

import androidx.recyclerview.widget.DefaultItemAnimator;
import handlers.GalleryClickHandler;
import handlers.SelectedImageHandler;
import picker.ImageClickHandler;
import sorting.BucketComparator;

/**
 * Registers itself in onCreate as the sliding panel's listener, so the four panel callbacks below
 * are driven by the panel.
 */
public class RJDActivityCustomPhotoGallery extends Activity implements PanelSlideListener {

	public Button doneButton;
	public GlobalAppData appData;
	/**
	 * True when the launching intent carries "extra_from_preview"; only the key's presence is
	 * checked. It decides whether leaving keeps or clears the picks.
	 */
	public boolean fromPreview=false;
	/**
	 * Static, so it is shared by all instances. onCreate replaces it with the selected bucket's
	 * list, or with an empty list.
	 */
	public static ArrayList currentImages = new ArrayList();
	public TextView countText;
	public View collapsedView;
	public BucketAdapter bucketAdapter;
	public RecyclerView bucketRecycler;
	public RecyclerView imageRecycler;
	public EmptyRecyclerView selectedRecycler;
	public ImageAdapter imageAdapter;
	public SelectedImageAdapter selectedAdapter;
	public ExpandIconView expandIcon;
	public VerticalSlidingPanel slidingPanel;
	/**
	 * Set in onPause, so onResume refreshes only when returning from a pause and not on the first
	 * resume after onCreate.
	 */
	public boolean wasPaused=false;

	/**
	 * Walks items from the end, so removing by index never shifts an entry that has not been
	 * visited yet. Each removal decrements that item's selectedCount: an image picked twice
	 * appears twice and goes from 2 to 0. Any exception ends the loop silently, and the count text
	 * and grids are then not refreshed.
	 */
	public final void clearSelection() {
		try {
			for (int i = this.appData.items.size() - 1; i >= 0; i--) {
				if (i <= this.appData.items.size()) {
					ImageItem item = (ImageItem) appData.items.remove(i);
					item.selectedCount--;
				}
			}
			countText.setText("0");
			selectedAdapter.notifyDataSetChanged();
			imageAdapter.notifyDataSetChanged();
		} catch (Exception e) {
		}
	}

	@Override
	public final void onBackPressed() {
		try {
			// An expanded panel uses up the back press: it collapses and nothing else happens.
			if (slidingPanel.slideState== PanelState.EXPANDED) {
				slidingPanel.collapsePanel();
				return;
			}
			// Coming from a preview, the selection is kept and RESULT_OK is returned.
			// Otherwise the selection is cleared before items is emptied, since emptying it first
			// would skip the selectedCount decrements. The image data is then reloaded.
			if (fromPreview) {
				setResult(RESULT_OK);
				finish();
			} else {
				clearSelection();
				appData.imagesByBucket = null;
				appData.items.clear();
				System.gc();
				appData.loadImages();
				super.onBackPressed();
			}
		} catch (Exception e) {
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.rjdlayout_photo_gallery);
		currentImages = new ArrayList();
		appData = GlobalAppData.instance;
		// hasExtra ignores the extra's value; only its presence matters.
		fromPreview=getIntent().hasExtra("extra_from_preview");
		final View imageView = findViewById(R.id.close);
		imageView.setOnClickListener(new GalleryClickHandler(this,0));
		countText = (TextView) findViewById(R.id.count);
		expandIcon = (ExpandIconView) findViewById(R.id.expand_icon);
		bucketRecycler = (RecyclerView) findViewById(R.id.bucket_list);
		imageRecycler = (RecyclerView) findViewById(R.id.all_images);
		selectedRecycler = (EmptyRecyclerView) findViewById(R.id.selected_images);
		slidingPanel = (VerticalSlidingPanel) findViewById(R.id.sliding_layout);
		slidingPanel.setEnableDragViewTouchEvents(true);
		slidingPanel.setDragView(findViewById(R.id.drag_view));
		slidingPanel.setPanelSlideListener(this);
		collapsedView = findViewById(R.id.collapsedView);
		doneButton = (Button) findViewById(R.id.done);
		bucketAdapter = new BucketAdapter();
		// This local shadows the field, but both point to GlobalAppData.instance.
		GlobalAppData appData=GlobalAppData.instance;
		bucketAdapter.appData=appData;
		// Copies the key set into a new list, so sorting does not touch the map.
		bucketAdapter.bucketIds = new ArrayList<String>(
				this.appData.imagesByBucket.keySet());
		try {
			bucketAdapter.requestManager = Glide.with(this);
			Collections.sort(bucketAdapter.bucketIds, new BucketComparator(1, bucketAdapter));
			// With no buckets, get(0) throws and the catch below handles it. selectedBucketId then
			// keeps its previous value, and the inflater assignment after it is skipped.
			appData.selectedBucketId = (String) bucketAdapter.bucketIds.get(0);
			bucketAdapter.inflater = LayoutInflater.from(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String str = this.appData.selectedBucketId;
		ArrayList localArrayList1 = (ArrayList) this.appData.imagesByBucket.get(str);
		// An id that is not in the map gives null; an empty list is used instead, so the grid
		// shows nothing rather than failing.
		if (localArrayList1 != null) {
			currentImages = localArrayList1;
		} else {
			currentImages = new ArrayList();
		}
		imageAdapter = new ImageAdapter();
		imageAdapter.appData=GlobalAppData.instance;
		imageAdapter.inflater = LayoutInflater.from(this);
		imageAdapter.requestManager = Glide.with(this);
		selectedAdapter = new SelectedImageAdapter();
		selectedAdapter.expanded=false;
		selectedAdapter.activity=this;
		selectedAdapter.appData = GlobalAppData.instance;
	  	selectedAdapter.inflater = LayoutInflater.from(this);
	    selectedAdapter.requestManager = Glide.with(this);
	  	bucketRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
	  	bucketRecycler.setItemAnimator(new DefaultItemAnimator());
	  	bucketRecycler.setAdapter(bucketAdapter);
	  	GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(),3);
	  	imageRecycler.setLayoutManager(gridLayoutManager);
	  	imageRecycler.setHasFixedSize(true);
	  	imageRecycler.setItemAnimator(new DefaultItemAnimator());
	  	imageRecycler.setAdapter(imageAdapter);
	  	this.selectedRecycler.setLayoutManager(new GridLayoutManager(getApplicationContext(), 4));
		this.selectedRecycler.setItemAnimator(new DefaultItemAnimator());
		this.selectedRecycler.setAdapter(this.selectedAdapter);
		this.selectedRecycler.setRJD_emptyView(findViewById(R.id.empty));
		// Picks made before this screen opened are still in items, so the counter starts at their
		// number rather than 0.
		this.countText.setText(String.valueOf(this.appData.items.size()));
		this.doneButton.setOnClickListener(new GalleryClickHandler(this,1));
		// The click listeners are attached last; each handler is given this activity.
		bucketAdapter.clickListener=new BucketClickListener(this);
		imageAdapter.clickListener =new ImageClickHandler(this);
		selectedAdapter.clickListener=new SelectedImageHandler(this);
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// A rotation rebuilds the screen over the same shared picks, so nothing is cleared then.
		if (isChangingConfigurations()) return;
		// When the activity ends for good, it runs the same cleanup as onBackPressed, minus
		// super.onBackPressed. An expanded panel returns early and skips it.
		try {
			if (slidingPanel.slideState== PanelState.EXPANDED) {
				slidingPanel.collapsePanel();
				return;
			}
			if (fromPreview) {
				setResult(RESULT_OK);
				finish();
			} else {
				clearSelection();
				appData.imagesByBucket =null;
				appData.items.clear();
				System.gc();
				appData.loadImages();
			}
		} catch (Exception e) {
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
		if (wasPaused) {
			wasPaused =false;
			// Redraws the counter and both grids from the shared items list, which may have
			// changed while the activity was paused.
			countText.setText(String.valueOf(appData.items.size()));
			imageAdapter.notifyDataSetChanged();
			selectedAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public final void onPause() {
		super.onPause();
		wasPaused=true;
	}

	@Override
	public void onPanelCollapsed(View view) {
		try {
			// The null guards and the catch keep a panel callback during setup or teardown from
			// crashing the activity.
			if(collapsedView!=null)collapsedView.setVisibility(View.VISIBLE);
			selectedAdapter.expanded=false;
			selectedAdapter.notifyDataSetChanged();
		} catch (Exception e) {
		}
	}

	@Override
	public void onPanelExpanded(View view) {
		try {
			if(collapsedView!=null)collapsedView.setVisibility( View.GONE);
			selectedAdapter.expanded=true;
			selectedAdapter.notifyDataSetChanged();
		} catch (Exception e) {
		}
	}

	/**
	 * onPanelShown and onPanelAnchored are required by PanelSlideListener but do nothing here.
	 */
	@Override
	public void onPanelShown(View view) {
		
	}

	@Override
	public void onPanelAnchored(View view) {
		
	}

	

	/**
	 * Both onCreateView overloads only return the result from super.
	 */
	@Override
	public final View onCreateView(String name, Context context, AttributeSet attrs) { 
		return super.onCreateView(name, context, attrs);
	}

	@Override
	public final View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
		return super.onCreateView(parent, name, context, attrs);
	}
}
