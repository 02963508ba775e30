/*
 * Lists the images saved in a folder named after the app on external storage, newest first. It
 * shows them in a full-size ViewPager with a thumbnail Gallery strip, and offers share, delete,
 * back and frame-selection actions. files and selecpos are shared by the pager listener, the
 * gallery adapter, shareimage and setDelete, which all index files by selecpos. The page listener
 * keeps selecpos matched to the visible page. setDelete removes the current file, rescans the
 * folder and rebuilds both views. Back handling shows a rating dialog or finishes, depending on a
 * stored flag.
 */
package com.dratevex.newyear;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.dratevex.newyear.Adapters.viewAdapter1;
import com.dratevex.newyear.RatingDailog.RatingDialog;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

public class Save1 extends AppCompatActivity {

  LinearLayout backlayout,framelayout,sharelayout,deletelayout;
  LinearLayout Sliderdots;
  TextView textView;
  ViewPager viewPager;
    ImageView shareImage, deleteImage;
    /**
     * The scanned image files, sorted newest first; both the pager and the thumbnail adapter read
     * this array.
     */
    private File[] files;
    /**
     * Index into files of the image on screen; it drives sharing, deleting and the thumbnail
     * highlight.
     */
    private int selecpos;
    private  int width;
    Gallery gallery;
    private GalleryImageAdapter galleryImageAdapter;
    viewAdapter1 viewPagerAdapter;
    private AdView adView;
    SharedPreference sharedPreference;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.saved);
       bannerdisplay();
        textView=findViewById(R.id.nofiletext);
        viewPager = findViewById(R.id.viewPager);
        shareImage = findViewById(R.id.shareimage);
        deleteImage = findViewById(R.id.deleteimage);
        sharelayout=findViewById(R.id.sharelayout);
        deletelayout=findViewById(R.id.deletelayout);
        backlayout=findViewById(R.id.backlayout);
        framelayout=findViewById(R.id.framelayout);
        sharedPreference=new SharedPreference(this);
        // Screen width in pixels; it makes the main layout square and sizes the gallery. On a 1080
        // px screen the spacing is 54 px and each thumbnail is 216 px.
        width=getResources().getDisplayMetrics().widthPixels;
        final RelativeLayout mainlayout=findViewById(R.id.mainlayout);
        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(width,width);
        params.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
        mainlayout.setLayoutParams(params);


        String ExternalStorageDirectoryPath = Environment
                .getExternalStorageDirectory()
                .getAbsolutePath();

        String targetPath = ExternalStorageDirectoryPath + "/" + getResources().getString(R.string.app_name) + "/";

        File targetDirector = new File(targetPath);
        // listFiles returns null when the folder is missing or unreadable, which falls to the
        // outer else branch.
        files = targetDirector.listFiles();
        if (files != null) {
            // newest first
            Arrays.sort(files, new Comparator<File>() {
                public int compare(File o1, File o2) {
                    // The arguments are swapped so the later timestamp sorts first. Long.compare
                    // avoids the overflow that subtracting two timestamps could cause.
                    return Long.compare(o2.lastModified(), o1.lastModified());
                }
            });
            // An existing but empty folder gets the same layout as a missing one: share, delete
            // and the pager are hidden, and the no-file text is shown.
            if (files.length != 0) {
                sharelayout.setVisibility(View.VISIBLE);
                deletelayout.setVisibility(View.VISIBLE);
                backlayout.setVisibility(View.VISIBLE);
                framelayout.setVisibility(View.VISIBLE);
                textView.setVisibility(View.GONE);
                viewPager.setVisibility(View.VISIBLE);
                viewPagerAdapter = new viewAdapter1(Save1.this, files);
                viewPager.setAdapter(viewPagerAdapter);
                // The fresh adapter starts on the first page, so selecpos starts at that page.
                selecpos = viewPager.getCurrentItem();

                ///// Gallery
                gallery = findViewById(R.id.galleryview);
                gallery.setSpacing(width/20);

                // The adapter reads the activity's files and selecpos fields directly, so it
                // follows later changes to either without being rebuilt.
                galleryImageAdapter = new GalleryImageAdapter(Save1.this);
                gallery.setAdapter(galleryImageAdapter);
                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i1) {

                    }

                    @Override
                    public void onPageSelected(int i) {
                        // selecpos is set before the refresh so that getView highlights the newly
                        // selected thumbnail.
                        selecpos = i;

                        galleryImageAdapter.refreshadapter();
                        gallery.setSelection(i);

                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {

                    }
                });
                gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // Moving the pager to a new page fires onPageSelected, which updates
                        // selecpos. The refresh then redraws the highlight.
                        viewPager.setCurrentItem(i);
                        galleryImageAdapter.refreshadapter();
                    }
                });

            }  else {
                viewPager.setVisibility(View.GONE);
                sharelayout.setVisibility(View.GONE);
                deletelayout.setVisibility(View.GONE);
                backlayout.setVisibility(View.VISIBLE);
                framelayout.setVisibility(View.VISIBLE);
                textView.setVisibility(View.VISIBLE);
            }
        }

        else {
            viewPager.setVisibility(View.GONE);
            sharelayout.setVisibility(View.GONE);
            deletelayout.setVisibility(View.GONE);
            backlayout.setVisibility(View.VISIBLE);
            framelayout.setVisibility(View.VISIBLE);
            textView.setVisibility(View.VISIBLE);
        }
    }

    public void shareimage(View view){

        Uri uri = Uri.parse("file://" + files[selecpos].getAbsolutePath());

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType("image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, "Share image File"));
    }

    public void deleteimage(View view){
        // Only opens DeleteDailog with this activity; the file removal and view rebuild are in
        // setDelete.
        new DeleteDailog(this).showDialog();
    }

    public void selectframe(View view){

       // Starts Greetings1 and finishes this screen, so pressing back there does not return here.
       Intent intent = new Intent(this, Greetings1.class);
               startActivity(intent);
               finish();
    }

    public void back(View view){
        // RateSubmit defaults to true, so the rating dialog appears until false has been stored.
        // After that, back simply finishes.
        if(!sharedPreference.RateSubmit()){
            leave();
        }
        else{
            new RatingDialog(this,3).showDialog();
        }
    }

    public void setDelete(){

                // Deletes the file at selecpos, then rescans the folder rather than editing the
                // array. The list is re-sorted with the same newest-first comparator, so indices
                // again match the pager's order.
                files[selecpos].delete();
                Toast.makeText(this, "Your Image Saved Is Deleted", Toast.LENGTH_SHORT).show();
                String ExternalStorageDirectoryPath = Environment
                        .getExternalStorageDirectory()
                        .getAbsolutePath();

                String targetPath = ExternalStorageDirectoryPath + "/" + getResources().getString(R.string.app_name) + "/";

                File targetDirector = new File(targetPath);
                files = targetDirector.listFiles();
                Arrays.sort(files, new Comparator<File>() {
                    public int compare(File o1, File o2) {
                        return Long.compare(o2.lastModified(), o1.lastModified());
                    }
                });
                // The same visibility split as in onCreate. A new pager adapter is built from the
                // fresh array, and selecpos is read back from the pager.
                if (files.length != 0) {
                    sharelayout.setVisibility(View.VISIBLE);
                    deletelayout.setVisibility(View.VISIBLE);
                    backlayout.setVisibility(View.VISIBLE);
                    framelayout.setVisibility(View.VISIBLE);
                    textView.setVisibility(View.INVISIBLE);
                    viewPager.setVisibility(View.VISIBLE);
                    viewPagerAdapter = new viewAdapter1(Save1.this, files);
                    viewPager.setAdapter(viewPagerAdapter);
                    selecpos = viewPager.getCurrentItem();

                }  else {
                    viewPager.setVisibility(View.GONE);
                    sharelayout.setVisibility(View.GONE);
                    deletelayout.setVisibility(View.GONE);
                    backlayout.setVisibility(View.VISIBLE);
                    framelayout.setVisibility(View.VISIBLE);
                    textView.setVisibility(View.VISIBLE);
                }

                // The gallery's count comes from the replaced files array, so this reloads the
                // thumbnails. Selection returns to the first one, matching the rebuilt pager.
                galleryImageAdapter.notifyDataSetChanged();
                gallery.setSelection(0);


    }

    @Override
    public void onBackPressed() {
        if(!sharedPreference.RateSubmit()){
            leave();
        }
        else{
            new RatingDialog(this,3).showDialog();
        }

    }

    public void leave(){
      finish();
    }

    /**
     * Supplies the Gallery's thumbnails from files. It uses the position as both item and id and
     * marks the thumbnail at selecpos with a different background.
     */
    private class GalleryImageAdapter extends BaseAdapter {

        private LayoutInflater mInflater;

        GalleryImageAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        public int getCount() {
            return files.length;

        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A view is inflated only when none is recycled; its holder is stored in the tag so
            // recycled views skip the lookups.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.gallerylayout,
                        null);
                // Each thumbnail cell is a square one fifth of the screen width, e.g. 216 px on a
                // 1080 px screen.
                convertView.setLayoutParams(new Gallery.LayoutParams(width / 5, width / 5));
                holder = new ViewHolder();
                holder.icon_back = convertView
                        .findViewById(R.id.imagesview);
                holder.icon_front = convertView
                        .findViewById(R.id.imagesview);
                holder.icon_back.setLayoutParams(new RelativeLayout.LayoutParams(width / 4, width / 4));
                holder.icon_back.setVisibility(View.VISIBLE);
                holder.icon_front.setLayoutParams( new RelativeLayout.LayoutParams(width / 5, width / 5));
                holder.icon_front.setVisibility(View.VISIBLE);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The padding of width/35 (30 px on a 1080 px screen) is reapplied on every bind,
            // recycled or new.
            holder.icon_front.setPadding(width / 35, width / 35, width / 35, width / 35);

            // Glide loads the image file itself at this position into the thumbnail.
            Glide.with(getApplicationContext()).load(files[position]).into(holder.icon_front);

            // highlight the selected thumbnail
            if (position == selecpos) {
                holder.icon_back
                        .setBackgroundResource(R.color.white);
            } else {
                holder.icon_back
                        .setBackgroundResource(R.color.gradient_end);
            }

            return convertView;
        }

        /**
         * Redraws every thumbnail, so the highlight moves to the current selecpos.
         */
        void refreshadapter() {

            notifyDataSetChanged();
        }

        class ViewHolder {
            ImageView icon_back, icon_front;
        }

    }
    ////////  FB BANNER
    private void bannerdisplay() {
        // A 50 dp-high banner ad whose placement id comes from string resources. It is added to
        // the banner container before loading starts.
        adView = new AdView(getApplicationContext(), getResources().getString(R.string.banneraplacementid), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        // Every callback is empty, so a failed load leaves the container without an ad and reports
        // nothing.
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        adView.loadAd();
    }
    @Override
    protected void onDestroy() {
        // adView is null only if bannerdisplay never ran; otherwise the banner is destroyed before
        // the activity.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();

    }


}
