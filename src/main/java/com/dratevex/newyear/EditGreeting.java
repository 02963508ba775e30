/*
 * Runs the greeting editor: a background greeting picture that can be panned, pinch-zoomed and
 * rotated by touch, two text sticker layers, and image stickers stacked on mainlayout. The
 * bottom-bar buttons swap which tool panel is visible, sliding the outgoing panel down and the
 * incoming one up. Style changes from setFont, setcolor, setShadow, setNeon or an alignment button
 * all end in loadSticker, which rebuilds both text stickers from the shared style fields.
 * Double-tapping a sticker in sticker_view opens TextFormat2, and the text it returns comes back
 * through onActivityResult. Saving or setting a wallpaper takes the sticker views out of edit
 * mode, then draws mainlayout into one bitmap.
 */
package com.dratevex.newyear;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dratevex.newyear.Adapters.NewClass;
import com.dratevex.newyear.Adapters.StickerViewAdapter;
import com.dratevex.newyear.Adapters.TextRecyclerAdapter;
import com.dratevex.newyear.StickerClasses.BitmapStickerIcon;
import com.dratevex.newyear.StickerClasses.DeleteIconEvent;
import com.dratevex.newyear.StickerClasses.FlipHorizontallyEvent;
import com.dratevex.newyear.StickerClasses.ImageStickerView;
import com.dratevex.newyear.StickerClasses.Sticker;
import com.dratevex.newyear.StickerClasses.StickerView2;
import com.dratevex.newyear.StickerClasses.TextSticker;
import com.dratevex.newyear.StickerClasses.ZoomIconEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * View.OnClickListener serves the panel buttons routed to the switch in onClick,
 * View.OnTouchListener serves gestures on greetimg, and the public index-taking methods further
 * down take picker positions.
 */
public class EditGreeting extends BaseActivity implements View.OnClickListener, View.OnTouchListener, NewClass{

    /**
     * Snapshot of greetimg, redrawn into a new RGB_565 bitmap after every touch event handled by
     * onTouch; being static, it outlives this activity instance.
     */
    public static Bitmap bmap;

    WallpaperManager wallpaperManager;
    AlertDialog.Builder builder;
    Bitmap bitmap1, imgbitmap;
    BitmapDrawable bitmapDrawable;
    DisplayMetrics displayMetrics;
    RelativeLayout edlayout, text_layout, recycler_back, layout_gallery, layout_one, sub_ornament,back_text2;
    /**
     * number is the highlighted thumbnail index in whichever strip is open, -1 for none.
     * neonColor is the neon shadow color, 0 until setNeon runs.
     */
    private int number, neonColor = 0;
    private RelativeLayout mainlayout;
    int textcolor = Color.BLUE;
    private int id = -1;
    RelativeLayout back_text, layout_back;
    LinearLayout setText, setwalpaper, savewalpaper, library, neon_fx, shadow, Aligns, setStickers, template,text_style,color_text;
    LinearLayout setgreetings;
    ImageView text_format;
    RecyclerView text_recycler;
    TextRecyclerAdapter adapter;
    private ArrayList<Object> mViews;
    private List<String> Walpaper;
    private Context context;
    LinearLayout ll_edit, sub_layout;
    ViewPager viewPager;
    String default_ = "Double tap to edit";
    private String data;
    private String new_data;
    private boolean align_boolean;
    private boolean boo;

    /**
     * Gesture states for onTouch: ACTION_DOWN enters DRAG, a second finger more than 10 px from
     * the first enters ZOOM, and lifting any finger returns to NONE.
     */
    private static final int ZOOM = 2;
    private static final int DRAG = 1;
    private static final int NONE = 0;
    private int mode = NONE;
    private int REQUEST_PICTURE1 = 1;
    private int REQUEST_CROP_PICTURE = 2;
    /**
     * matrix is the live transform of greetimg; savedMatrix holds it as it was when the current
     * drag or pinch began, so each move rebuilds from that base instead of stacking small deltas.
     */
    private Matrix matrix = new Matrix();
    private Matrix savedMatrix = new Matrix();
    /**
     * start is the first finger's position at ACTION_DOWN; mid is the midpoint of the two fingers
     * and serves as the zoom pivot.
     */
    private PointF start = new PointF();
    private PointF mid = new PointF();
    /**
     * Finger spacing when the pinch began; the zoom factor is the current spacing divided by this
     * value.
     */
    private float oldDist = 1f;
    private float newRot = 0f;
    /**
     * Holds both pointers' coordinates from ACTION_POINTER_DOWN and is null outside a two-finger
     * gesture; onTouch reads only whether it is null.
     */
    private float[] lastEvent = null;
    /**
     * Angle in degrees between the two fingers when the second one went down; each move rotates by
     * the difference from it.
     */
    private float oldRot = 0f;

    RelativeLayout text_layout2;
    Gallery gallery;
    private GalleryImageAdapter galleryImageAdapter;
    private GalleryImageAdapter1 galleryImageAdapter1;
    private StaticLayout mTextLayout;
    private TextPaint textPaint;
    private Typeface typeface;
    private Shader shader;
    /**
     * Nine shading drawables; setShadow turns entry i into a repeating BitmapShader, so valid
     * indices run from 0 to 8.
     */
    public int[] shadeitems = new int[]{
            R.drawable.style_ic1,
            R.drawable.style_ic2,
            R.drawable.style_ic3,
            R.drawable.style_ic4,
            R.drawable.style_ic5,
            R.drawable.style_ic6,
            R.drawable.style_ic7,
            R.drawable.style_ic8,
            R.drawable.style_ic10};
    /**
     * shadowtext is passed together with neonColor to setLayer on every text sticker; it stays 0
     * until setNeon sets it to 15.
     */
    private int shadowtext, value;
    private int shodowtext;
    private boolean checkvalue;
    private Gallery greetingGallery;
    private ImageStickerView mCurrentView;
    private StickerView2 sticker_view, sticker_view2;
    private TextSticker sticker;
    private int categorynumber;
    int colornumber;
    ImageView greetimg;

    SharedPreference sharedPreference;
    private String[] colors;
    private StickerViewAdapter stickerAdapter;
    private boolean fromOrnamentPanel = false, fromMainPanel = false;
    int imagenumber;
    Images greetImage;
    Bitmap selectedBitmap;
    private int width, height;

    private static final String TAG = MainActivity.class.getSimpleName();
    ImageStickerView imageStickerView;
    LinearLayout left_layout,center_layout,right_layout,super_layout;
    private Layout.Alignment alignment;
    private String photoPath;
    private Uri uri ;
    Animation slide_down,slide_up;
    /**
     * Hex colors for the text-color and neon pickers; setcolor and setNeon parse color[i], so an
     * index past the end throws. A few values repeat, so different cells can give the same color.
     */
    String[] color = new String[]{"#40E0D0", "#FFFF00", "#EE82EE", "#FFFFFF", "#FF6347", "#D8BFD8", "#9ACD32", "#00FF7F", "#000000"
            , "#6A5ACD", "#0000FF", "#8A2BE2", "#A52A2A", "#ed0cea", "#1df5d9", "#7FFF00", "#D2691E", "#FF7F50", "#6495ED",
            "#f5ee08", "#DC143C", "#00FFFF", "#00008B", "#008B8B", "#B8860B", "#A9A9A9", "#006400", "#BDB76B", "#8B008B",
            "#2be491", "#FF8C00", "#9932CC", "#8B0000", "#E9967A", "#8FBC8F", "#483D8B", "#2F4F4F", "#e9150a", "#9400D3",
            "#FF1493", "#00BFFF", "#0a3ee9", "#1E90FF", "#0be67c", "#B22222", "#7705e1", "#228B22", "#FF00FF", "#12d76b",
            "#06af0e", "#1692ea", "#FFD700", "#DAA520", "#a42020", "#808080", "#008000", "#970ae2", "#ADFF2F", "#334e33",
            "#FF69B4", "#CD5C5C", "#4B0082", "#0cefd1", "#F0E68C", "#2d2db1", "#FFF0F5", "#af3b62", "#FFFACD", "#ADD8E6",
            "#F08080", "#E0FFFF", "#FAFAD2", "#90EE90", "#D3D3D3", "#FFB6C1", "#FFA07A", "#20B2AA", "#87CEFA", "#778899",
            "#B0C4DE", "#FFFFE0", "#00FF00", "#00FF00", "#32CD32", "#FAF0E6", "#FF00FF", "#800000", "#800000", "#66CDAA",
            "#0000CD", "#BA55D3", "#9370DB", "#3CB371", "#7B68EE", "#00FA9A", "#48D1CC", "#C71585", "#191970", "#F5FFFA",
            "#FFE4E1", "#FFE4B5", "#FFDEAD", "#000080", "#000080", "#CFB53B", "#FDF5E6", "#808000", "#808000", "#6B8E23",
            "#FFA500", "#FF4500", "#DA70D6", "#EEE8AA", "#98FB98", "#2a8f8f", "#29b327", "#f1f10b", "#FFDAB9", "#CD853F",
            "#FFC0CB", "#DDA0DD", "#B0E0E6"};
    /**
     * Passed to StickerViewAdapter as its third argument.
     */
    final int whichactivity = 1;

    /**
     * 25 sticker drawables shared by the sticker gallery, addSticker, lineImage and stickerImage;
     * a gallery position or picker index selects the entry.
     */
    final int[] stickers = new int[]{
            R.drawable.sticker31,
            R.drawable.sticker32,
            R.drawable.sticker33,
            R.drawable.sticker34,
            R.drawable.sticker35,
            R.drawable.sticker36,
            R.drawable.sticker37,
            R.drawable.sticker38,
            R.drawable.sticker39,
            R.drawable.sticker15,
            R.drawable.sticker40,
            R.drawable.sticker1,
            R.drawable.sticker2,
            R.drawable.sticker3,
            R.drawable.sticker4,
            R.drawable.sticker5,
            R.drawable.sticker6,
            R.drawable.sticker9,
            R.drawable.sticker10,
            R.drawable.sticker7,
            R.drawable.sticker8,
            R.drawable.sticker13,
            R.drawable.sticker14,
            R.drawable.sticker11,
            R.drawable.sticker12,};
    /**
     * Font asset names for the font picker; setFont loads textFonts[pos], and onCreate starts with
     * entry 2. "font3.ttf" appears twice, so two cells load the same face.
     */
    public String[] textFonts = new String[]{
            "font17.otf",
            "font18.ttf",
            "font19.ttf",
            "font20.otf",
            "font21.ttf",
            "font22.ttf",
            "font23.ttf",
            "font24.ttf",
            "font25.otf",
            "font26.ttf",
            "font27.ttf",
            "font28.ttf",
            "font29.ttf",
            "font30.otf",
            "font16.ttf",
            "font2.ttf",
            "font15.ttf",
            "font1.ttf",
            "font3.ttf",
            "font3.ttf",
            "font5.ttf",
            "font6.ttf",
            "font7.ttf",
            "font8.ttf",
            "font9.ttf",
            "font10.ttf",
            "font11.ttf",
            "font12.ttf",
            "font13.ttf",
            "font14.ttf",
    };

    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 123;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_edit_greeting);
        // This local shadows the number field. The "categorynumber" extra, default 0, picks the
        // starting greeting here and is read again into categorynumber further down.
        int number=getIntent().getIntExtra("categorynumber",0);
        greetImage = new Images();
        greetimg=findViewById(R.id.greetimg);
        greetimg.setImageResource(greetImage.greetings[number]);
        setText=findViewById(R.id.setText);
        sharedPreference=new SharedPreference();
        setwalpaper=findViewById(R.id.setWalpaper);
        setStickers=findViewById(R.id.lsticker);

        gallery=findViewById(R.id.gview);
        setgreetings=findViewById(R.id.setgreetings);
        layout_one=findViewById(R.id.layout_one);
        sticker_view=findViewById(R.id.sticker_view);
        sticker_view2=findViewById(R.id.sticker_view2);

        text_format=findViewById(R.id.text_format);
        // Starting typeface is entry 2 of textFonts, used until setFont picks another.
        typeface = Typeface.createFromAsset(this.getAssets(), textFonts[2]);

        left_layout=findViewById(R.id.left_layout);
        center_layout=findViewById(R.id.center_layout);
        right_layout=findViewById(R.id.right_layout);
        mViews = new ArrayList<>();
        edlayout =findViewById(R.id.edlayout);
        back_text2=findViewById(R.id.back_text2);

        text_layout =findViewById(R.id.text_layout);
        text_layout2 =findViewById(R.id.text_layout2);
        slide_down= AnimationUtils.loadAnimation(getApplicationContext(), R.anim.down_animation);
        slide_up=AnimationUtils.loadAnimation(getApplicationContext(),R.anim.up_animation);
        text_recycler=findViewById(R.id.text_recycler);
        recycler_back = findViewById(R.id.recycler_back);
        imageStickerView= new ImageStickerView(EditGreeting.this);

        layout_back = findViewById(R.id.layout_back);
        layout_gallery = findViewById(R.id.layout_gallery);
        back_text= findViewById(R.id.back_text);
        text_style= findViewById(R.id.text_style);
        color_text=findViewById(R.id.color_text);
        Aligns=findViewById(R.id.align);
        shadow=findViewById(R.id.shadow);
        neon_fx=findViewById(R.id.neon_fx);
        sub_ornament = findViewById(R.id.sub_ornament);
        library = findViewById(R.id.library);
        stickerAdapter = new StickerViewAdapter(this, stickers, whichactivity);
        data=getIntent().getStringExtra("textdata");
        greetingGallery=findViewById(R.id.sview);
        savewalpaper=findViewById(R.id.lsave);
        mainlayout = findViewById(R.id.mainlayout);
        wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
        // The cast expects greetimg's drawable to be a BitmapDrawable; bitmap1 keeps the
        // greeting's bitmap.
        bitmapDrawable = (BitmapDrawable) greetimg.getDrawable();
        bitmap1 = bitmapDrawable.getBitmap();
        displayMetrics = getResources().getDisplayMetrics();
        // Screen width in pixels; it sizes gallery spacing and cells, e.g. 1080 gives spacing 36
        // in Greetings and 54 in Stickers.
        width = displayMetrics.widthPixels;
        height = displayMetrics.heightPixels;
        builder = new AlertDialog.Builder(EditGreeting.this);
        categorynumber= getIntent().getIntExtra("categorynumber", 0);
        imagenumber=getIntent().getIntExtra("colornumber", 0);
        photoPath= getIntent().getStringExtra("photoPath");
        // decodeFile returns null when the file cannot be decoded, so selectedBitmap may be null.
        selectedBitmap = BitmapFactory.decodeFile(photoPath);
        align_boolean = false;
        // Every touch on the greeting picture goes to onTouch, which moves it through matrix.
        greetimg.setOnTouchListener(this);
        // Both text layers start in edit mode; the save and wallpaper handlers switch this off
        // before capture.
        if (sticker_view != null) {
            sticker_view.setInEdit(true);
        }
        if (sticker_view2 != null) {
            sticker_view2.setInEdit(true);
        }

        setText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // Opens the text tool panel: both galleries and the main bar hide, and
                 // text_layout2 with its back button slides up.
                 gallery.setVisibility(View.GONE);
                greetingGallery.setVisibility(View.GONE);
                edlayout.setVisibility(View.GONE);
                text_layout2.setVisibility(View.VISIBLE);
                back_text2.setVisibility(View.VISIBLE);
                edlayout.startAnimation(slide_down);
                text_layout2.startAnimation(slide_up);
                back_text2.startAnimation(slide_up);
            }
        });
        setwalpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                gallery.setVisibility(View.GONE);
                greetingGallery.setVisibility(View.GONE);

                // The builder is a reused field. The second setMessage replaces this resource
                // message, and alert.setTitle below replaces this resource title.
                builder.setMessage(R.string.dialog_message)
                        .setTitle(R.string.dialog_title);

                builder.setMessage("Do you want to set this Image as wallpaper")

                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                // The current image sticker and both text layers leave edit mode
                                // before mainlayout is drawn into the bitmap.
                                if (mCurrentView != null) {
                                    mCurrentView.setInEdit(false);
                                }
                                if (sticker_view != null) {
                                    sticker_view.setInEdit(false);
                                }
                                if (sticker_view2 != null) {
                                    sticker_view2.setInEdit(false);
                                }
                                // Capture uses mainlayout's current size. GetScreenWidthHeight
                                // then refreshes width and height from the display, and later
                                // gallery cells are sized from those values.
                                Bitmap b = getBitmapByView(mainlayout, mainlayout.getWidth(), mainlayout.getHeight());
                                GetScreenWidthHeight();
                                wallpaperManager = WallpaperManager.getInstance(EditGreeting.this);

                                try {
                                    // On IOException the stack trace is printed and a toast is
                                    // shown; nothing is retried.
                                    wallpaperManager.setBitmap(b);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    Toast.makeText(EditGreeting.this, "Wallpaper not set", Toast.LENGTH_SHORT).show();
                                }
                            }

                            // Re-reads the default display's metrics into displayMetrics, width
                            // and height.
                            private void GetScreenWidthHeight() {
                                displayMetrics = new DisplayMetrics();
                                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                                width = displayMetrics.widthPixels;
                                height = displayMetrics.heightPixels;
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        }).setCancelable(true);

                AlertDialog alert = builder.create();
                alert.setTitle("Set As Wallpaper");
                alert.show();


            }
        });

        savewalpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same capture steps as the wallpaper path, but with no confirmation dialog.
                gallery.setVisibility(View.GONE);
                greetingGallery.setVisibility(View.GONE);

                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }
                if (sticker_view != null) {
                    sticker_view.setInEdit(false);
                }
                if (sticker_view2 != null) {
                    sticker_view2.setInEdit(false);
                }
                // Save1 opens only when the image was written.
                Bitmap b = getBitmapByView(mainlayout, mainlayout.getWidth(), mainlayout.getHeight());
                if (!saveImage(b)) {
                    Toast.makeText(EditGreeting.this, "Image not saved", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Save1 receives categorynumber. finish() then closes this editor, so going back
                // from Save1 does not return to it.
                Intent intent=new Intent(EditGreeting.this,Save1.class);
               intent.putExtra("categorynumber",categorynumber);
               startActivity(intent);
               overridePendingTransition(R.anim.slide_right,R.anim.slide_right_out);

               finish();

            }
        });

        setStickers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the sticker gallery and hides the greeting gallery; Stickers() installs a
                // fresh adapter on each press.
                gallery.setVisibility(View.VISIBLE);
                greetingGallery.setVisibility(View.GONE);

                Stickers();
            }
        });

        setgreetings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the greeting gallery and rebuilds its adapter through Greetings().
                greetingGallery.setVisibility(View.VISIBLE);
                gallery.setVisibility(View.GONE);
                Greetings();
            }
        });

        back_text2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                text_layout2.setVisibility(View.GONE);
                edlayout.setVisibility(View.VISIBLE);

                edlayout.startAnimation(slide_up);
                text_layout2.startAnimation(slide_down);
            }
        });

        text_format.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // From here on default_ is "Double Tap Here", which also changes the text that
                // loadSticker and addStickerView2 later write to sticker_view2.
                default_="Double Tap Here";
                greetingGallery.setVisibility(View.GONE);
                gallery.setVisibility(View.GONE);
                // Either branch adds a new text sticker to sticker_view, built from the current
                // typeface, shader, color, alignment and neon fields, with second argument 1;
                // loadSticker(String) passes 2.
                if(imgbitmap!=null)
                {
                    sticker_view.addSticker(new TextSticker(getApplicationContext()).setText(default_).
                            setMaxTextSize(14).setTypeface(typeface).setShadowLayer(shader).setTextColor(textcolor).
                            setTextAlign(alignment).setLayer(shadowtext, neonColor).resizeText(),1);
                }
                else
                {
                    sticker_view.addSticker(new TextSticker(getApplicationContext()).setText(default_).
                            setMaxTextSize(14).setTypeface(typeface).setShadowLayer(shader).setTextColor(textcolor).
                            setTextAlign(alignment).setLayer(shadowtext, neonColor).resizeText(),1);
                }

            }
        });

        back_text.setOnClickListener(this);
        // This replaces the anonymous back_text2 listener set earlier; the back_text2 branch in
        // onClick performs the same panel switch.
        back_text2.setOnClickListener(this);
        text_style.setOnClickListener(this);
        color_text.setOnClickListener(this);
        Aligns.setOnClickListener(this);
        shadow.setOnClickListener(this);
        neon_fx.setOnClickListener(this);
        recycler_back.setOnClickListener(this);
        layout_back.setOnClickListener(this);
        left_layout.setOnClickListener(this);
        center_layout.setOnClickListener(this);
        right_layout.setOnClickListener(this);
        library.setOnClickListener(this);
        findViewById(R.id.line_layout).setOnClickListener(this);
        findViewById(R.id.typography).setOnClickListener(this);
        findViewById(R.id.back_ornament).setOnClickListener(this);

        // Adds the first text sticker from the "textdata" extra, or from default_ when the extra
        // is absent.
        loadSticker(data);

        // Both text panels start hidden; only the main bar shows.
        text_layout.setVisibility(View.GONE);
        text_layout2.setVisibility(View.GONE);
        align_boolean = false;

        // The same three icon objects are shared by both sticker views; each gets its own event
        // handler, and the second BitmapStickerIcon argument differs per icon (0, 3, 1).
        BitmapStickerIcon deleteIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_close_white_18dp), 0);
        deleteIcon.setIconEvent(new DeleteIconEvent());

        BitmapStickerIcon zoomIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_scale_white_18dp), 3);
        zoomIcon.setIconEvent(new ZoomIconEvent());

        BitmapStickerIcon flipIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_flip_white_18dp), 1);
        flipIcon.setIconEvent(new FlipHorizontallyEvent());
        sticker_view.setIcons(Arrays.asList(deleteIcon, zoomIcon, flipIcon));
        sticker_view2.setIcons(Arrays.asList(deleteIcon, zoomIcon, flipIcon));

        // Transparent, so the greeting picture underneath shows through both text layers.
        sticker_view.setBackgroundColor(Color.TRANSPARENT);
        sticker_view.setLocked(false);
        sticker_view.setConstrained(true);
        sticker_view2.setBackgroundColor(Color.TRANSPARENT);
        sticker_view2.setLocked(false);
        sticker_view2.setConstrained(true);
        sticker = new TextSticker(EditGreeting.this);
        sticker.setDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.sticker_transparent_background));

        sticker_view.setOnStickerOperationListener(new StickerView2.OnStickerOperationListener() {


            @Override
            public void onStickerAdded(@NonNull Sticker sticker) {
                Log.d(TAG, "onStickerAdded");
            }

            @Override
            public void onStickerClicked(@NonNull Sticker sticker) {
                Log.d(TAG, "onStickerClicked");
            }

            @Override
            public void onStickerDeleted(@NonNull Sticker sticker) {
                Log.d(TAG, "onStickerDeleted");
            }

            @Override
            public void onStickerDragFinished(@NonNull Sticker sticker) {
                Log.d(TAG, "onStickerDragFinished");
            }

            @Override
            public void onStickerTouchedDown(@NonNull Sticker sticker) {
                Log.d(TAG, "onStickerTouchedDown");
            }

            @Override
            public void onStickerZoomFinished(@NonNull Sticker sticker) {
                Log.d(TAG, "onStickerZoomFinished");
            }

            @Override
            public void onStickerFlipped(@NonNull Sticker sticker) {
                Log.d(TAG, "onStickerFlipped");
            }

            // data is cleared before TextFormat2 opens with request code 102; the edited text
            // comes back through onActivityResult.
            @Override
            public void onStickerDoubleTapped(@NonNull Sticker sticker) {
                data=null;
                Intent intent = new Intent(EditGreeting.this, TextFormat2.class);
                startActivityForResult(intent,102);
                Log.d(TAG, "onDoubleTapped: double tap will be with two click");
            }
        });

        sticker_view2.setOnStickerOperationListener(new StickerView2.OnStickerOperationListener() {


            @Override
            public void onStickerAdded(@NonNull Sticker sticker) {
                Log.d(TAG, "onStickerAdded");
            }

            @Override
            public void onStickerClicked(@NonNull Sticker sticker) {
                Log.d(TAG, "onStickerClicked");
            }

            @Override
            public void onStickerDeleted(@NonNull Sticker sticker) {
                Log.d(TAG, "onStickerDeleted");
            }

            @Override
            public void onStickerDragFinished(@NonNull Sticker sticker) {
                Log.d(TAG, "onStickerDragFinished");
            }

            @Override
            public void onStickerTouchedDown(@NonNull Sticker sticker) {
                Log.d(TAG, "onStickerTouchedDown");
            }

            @Override
            public void onStickerZoomFinished(@NonNull Sticker sticker) {
                Log.d(TAG, "onStickerZoomFinished");
            }

            @Override
            public void onStickerFlipped(@NonNull Sticker sticker) {
                Log.d(TAG, "onStickerFlipped");
            }

            // Opens TextFormat2 with startActivity, so no result comes back for this layer.
            @Override
            public void onStickerDoubleTapped(@NonNull Sticker sticker) {
                Intent intent = new Intent(EditGreeting.this, TextFormat2.class);
                startActivity(intent);
                Log.d(TAG, "onDoubleTapped: double tap will be with two click");
            }
        });
    }
    /**
     * Fills the greeting strip with a fresh GalleryImageAdapter1; spacing is width / 30, e.g. 1080
     * / 30 = 36 px between cells.
     */
    private void Greetings() {

        greetingGallery.setSpacing(width / 30);
        galleryImageAdapter1 = new GalleryImageAdapter1(EditGreeting.this);
        greetingGallery.setAdapter(galleryImageAdapter1);

        greetingGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Sets number first so that refreshadapter redraws the tapped cell with the
                // highlight background, then swaps the background picture to that greeting.
                number=position;
                greetimg.setImageResource(greetImage.greetings[position]);

                galleryImageAdapter1.refreshadapter();
            }
        });
    }
    /**
     * Adds, rather than replaces, a text sticker on sticker_view, with second argument 2. A null
     * argument falls back to default_ without changing the data field.
     */
    private void loadSticker(String data1) {
        if (data1 == null){
            data1 = default_;
        }
        sticker_view.addSticker(new TextSticker(getApplicationContext()).setText(data1).
                setMaxTextSize(14).setTypeface(typeface).setShadowLayer(shader).setTextColor(textcolor).
                setTextAlign(alignment).setLayer(shadowtext, neonColor).resizeText(),2);
    }
    /**
     * Draws the view into a fresh ARGB_8888 bitmap of the given size, 4 bytes per pixel, e.g. 1080
     * × 1920 ≈ 8.3 MB. createBitmap rejects a zero width or height, so this must run after layout.
     */
    public Bitmap getBitmapByView(View view, int width, int height) {
        Bitmap returnedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        view.draw(canvas);
        return returnedBitmap;
    }

    /**
     * Writes a JPEG at quality 90 into a folder named after app_name under the external storage
     * root. Any failure is printed and gives false.
     */
    private boolean saveImage(Bitmap finalBitmap) {

        String root = Environment.getExternalStorageDirectory()
                .getAbsolutePath();
        File myDir = new File(root + "/" + getResources().getString(R.string.app_name));

        // The mkdirs result is not read; if the folder still does not exist, opening the stream
        // below throws and the method returns false.
        if (!myDir.exists()) {
            myDir.mkdirs();
        }

        /**
         * Timestamped name when the folder can be listed, a fixed one otherwise
         */
        String fname = "null";
        if (myDir.listFiles() != null) {
            fname = "Image-"+ System.currentTimeMillis() +".jpg";
        } else {
            fname = "Image-1" + ".jpg";
        }

        File file = new File(myDir, fname);
        // The stream closes on both paths through try-with-resources; true comes back once
        // compress and flush finish without an exception.
        try (FileOutputStream out = new FileOutputStream(file)) {
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Rebuilds the sticker strip: resets the highlight, sets spacing to width / 20, installs a new
     * adapter over stickers, and on each tap adds that sticker and highlights its cell.
     */
    public void Stickers()
    {
        // -1 matches no position, so no cell is highlighted until one is tapped.
        number=-1;
        gallery.setSpacing(width / 20);
        galleryImageAdapter = new GalleryImageAdapter(EditGreeting.this, stickers, 2);
        gallery.setAdapter(galleryImageAdapter);
        gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each tap adds another copy, so tapping the same cell twice stacks two stickers.
                addSticker(stickers[position]);
                number = position;
                if (mCurrentView != null) {
                    mCurrentView.setInEdit(true);
                }
                galleryImageAdapter.refreshadapter();
            }
        });
    }
    /**
     * Creates a full-size ImageStickerView for the drawable, attaches it to mainlayout, appends it
     * to mViews and makes it the single edited sticker through setCurrentEdit.
     */
    private void addSticker(final int stickers) {
        final ImageStickerView stickerView = new ImageStickerView(EditGreeting.this);
        stickerView.setImageResource(stickers);
        stickerView.setOperationListener(new ImageStickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                // Delete removes the view from both mViews and mainlayout so the two stay in step.
                mViews.remove(stickerView);
                mainlayout.removeView(stickerView);

            }
            @Override
            public void onEdit(ImageStickerView stickerView) {
                // mCurrentView is already set here, because setCurrentEdit runs when the view is
                // added and before any edit callback.
                mCurrentView.setInEdit(false);
                mCurrentView = stickerView;
                mCurrentView.setInEdit(true);

            }

            @Override
            public void onTop(ImageStickerView stickerView) {
                // Moves the view to the end of mViews only, e.g. [A, B, C] with onTop(A) becomes
                // [B, C, A]; mainlayout's child order is not changed here.
                int position = mViews.indexOf(stickerView);
                if (position == mViews.size() - 1) {
                    return;
                }
                mViews.add(mViews.remove(position));
            }
        });
        // FILL_PARENT on both axes makes the sticker view cover mainlayout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        mainlayout.addView(stickerView, params);
        mViews.add(stickerView);
        setCurrentEdit(stickerView);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode== 102) {
            this.data=data.getStringExtra("textdata");
            addStickerView2(this.data);
        }
    }

    /**
     * Keeps at most one ImageStickerView in edit mode.
     */
    private void setCurrentEdit(ImageStickerView stickerView) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        mCurrentView = stickerView;
        stickerView.setInEdit(true);
    }
    /**
     * Replaces the sticker in sticker_view with the returned text and the one in sticker_view2
     * with default_, both in the current style.
     */
    private void addStickerView2(String data) {

        sticker_view.replace(new TextSticker(getApplicationContext()).setText(data).
                setMaxTextSize(14).setTypeface(typeface).setShadowLayer(shader).setTextColor(textcolor).
                setTextAlign(alignment).setLayer(shadowtext, neonColor).resizeText());
        sticker_view2.replace(new TextSticker(getApplicationContext()).setText(default_).
                setMaxTextSize(14).setTypeface(typeface).setShadowLayer(shader).setTextColor(textcolor).
                setTextAlign(alignment).setLayer(shadowtext, neonColor).resizeText());

    }

    @Override
    public void onClick(View v) {
        // Panel navigation and styling. Each panel switch hides one panel and shows another,
        // animating the outgoing panel with slide_down and the incoming one with slide_up.
        switch (v.getId()) {

            // Swaps the text tools for the alignment panel; back_text reverses this.
            case R.id.align:
                text_layout2.setVisibility(View.GONE);
                text_layout.setVisibility(View.VISIBLE);
                text_layout2.startAnimation(slide_down);
                text_layout.startAnimation(slide_up);
                break;
            case R.id.back_text:
                text_layout.setVisibility(View.GONE);
                text_layout2.setVisibility(View.VISIBLE);
                text_layout2.startAnimation(slide_up);
                text_layout.startAnimation(slide_down);
                break;
            case R.id.back_text2:
                text_layout2.setVisibility(View.GONE);
                edlayout.setVisibility(View.VISIBLE);
                edlayout.startAnimation(slide_up);
                text_layout2.startAnimation(slide_down);
                break;
            // Opens the ornament panel; back_ornament returns to the main bar.
            case R.id.library:
                edlayout.setVisibility(View.GONE);
                sub_ornament.setVisibility(View.VISIBLE);
                edlayout.startAnimation(slide_down);
                sub_ornament.startAnimation(slide_up);
                break;
            case R.id.back_ornament:
                edlayout.setVisibility(View.VISIBLE);
                sub_ornament.setVisibility(View.GONE);
                edlayout.startAnimation(slide_up);
                sub_ornament.startAnimation(slide_down);
                break;


            // Shows stickerAdapter in a 5-column grid and sets fromOrnamentPanel, so recycler_back
            // returns to the ornament panel.
            case R.id.line_layout:
                fromOrnamentPanel=true;
                sub_ornament.setVisibility(View.GONE);
                layout_one.setVisibility(View.VISIBLE);
                layout_one.startAnimation(slide_up);
                sub_ornament.startAnimation(slide_down);
                text_recycler.setLayoutManager(new GridLayoutManager(EditGreeting.this, 5));
                text_recycler.setAdapter(stickerAdapter);
                break;

            case R.id.layout_back:

                layout_gallery.setVisibility(View.GONE);
                edlayout.setVisibility(View.VISIBLE);
                edlayout.startAnimation(slide_up);
                layout_gallery.startAnimation(slide_down);
                break;


            // Each press builds a new TextRecyclerAdapter over textFonts with mode 1; setFont
            // takes an index into the same array.
            case R.id.text_style:
                adapter = new TextRecyclerAdapter(EditGreeting.this, textFonts,1);
                text_recycler.setLayoutManager(new GridLayoutManager(this, 5));
                text_recycler.setAdapter(adapter);
                text_layout2.setVisibility(View.GONE);
                text_layout2.startAnimation(slide_down);
                layout_one.setVisibility(View.VISIBLE);
                layout_one.startAnimation(slide_up);
                break;

            case R.id.typography:
                fromOrnamentPanel=true;
                sub_ornament.setVisibility(View.GONE);
                layout_one.setVisibility(View.VISIBLE);
                sub_ornament.startAnimation(slide_down);
                layout_one.startAnimation(slide_up);
                text_recycler.setLayoutManager(new GridLayoutManager(EditGreeting.this, 5));
                text_recycler.setAdapter(stickerAdapter);
                break;
            // Color grid with mode 2 over the color array; setcolor reads the same array by index.
            case R.id.color_text:
                adapter=new TextRecyclerAdapter(EditGreeting.this, color,2);
                text_recycler.setLayoutManager(new GridLayoutManager(EditGreeting.this, 5));
                text_recycler.setAdapter(adapter);
                text_layout2.setVisibility(View.GONE);
                layout_one.setVisibility(View.VISIBLE);
                text_layout2.startAnimation(slide_down);
                layout_one.startAnimation(slide_up);

                break;

            // Neon grid with mode 4 over the same color array; setNeon reads it by index.
            case R.id.neon_fx:
                adapter=new TextRecyclerAdapter(EditGreeting.this, color,4);
                text_recycler.setLayoutManager(new GridLayoutManager(EditGreeting.this, 5));
                text_recycler.setAdapter(adapter);
                text_layout2.setVisibility(View.GONE);
                layout_one.setVisibility(View.VISIBLE);
                text_layout2.startAnimation(slide_down);
                layout_one.startAnimation(slide_up);
                break;

            // Shading grid with mode 3 over shadeitems; setShadow reads the same array by index.
            case R.id.shadow:
                text_recycler.setLayoutManager(new GridLayoutManager(EditGreeting.this, 5));
                adapter=new TextRecyclerAdapter(EditGreeting.this,shadeitems, 3);
                text_recycler.setAdapter(adapter);
                text_layout2.setVisibility(View.GONE);
                layout_one.setVisibility(View.VISIBLE);
                text_layout2.startAnimation(slide_down);
                layout_one.startAnimation(slide_up);

                break;


            // Returns to whichever panel opened the list: the ornament panel when fromOrnamentPanel
            // is set, the main panel when fromMainPanel is set, otherwise the text tools. Each flag
            // is cleared after use.
            case R.id.recycler_back:
                if (fromOrnamentPanel) {
                    sub_ornament.setVisibility(View.VISIBLE);
                    layout_one.setVisibility(View.GONE);
                    layout_one.startAnimation(slide_down);
                    sub_ornament.startAnimation(slide_up);
                    fromOrnamentPanel = false;
                }
                else if (fromMainPanel) {
                    layout_one.setVisibility(View.GONE);
                    layout_one.startAnimation(slide_down);
                    edlayout.setVisibility(View.VISIBLE);
                    edlayout.startAnimation(slide_up);
                    fromMainPanel = false;
                }
                else {
                    layout_one.setVisibility(View.GONE);
                    layout_one.startAnimation(slide_down);
                    text_layout2.setVisibility(View.VISIBLE);
                    text_layout2.startAnimation(slide_up);
                }
                break;

            // ALIGN_NORMAL is the leading edge and ALIGN_OPPOSITE the trailing edge, so left and
            // right for left-to-right text; loadSticker re-renders both text layers with the new
            // value.
            case R.id.left_layout:
                alignment=Layout.Alignment.ALIGN_NORMAL;
                loadSticker();
                break;
            case R.id.center_layout:
                alignment=Layout.Alignment.ALIGN_CENTER;
                loadSticker();
                break;
            case R.id.right_layout:
                alignment=Layout.Alignment.ALIGN_OPPOSITE;
                loadSticker();
                break;

        }
    }
    /**
     * Tracks the edited ornament sticker apart from mCurrentView, so one gallery sticker and one
     * ornament sticker can be in edit mode at once. The first call turns off the unattached view
     * created in onCreate.
     */
    private void setCurrentOrnamentEdit(ImageStickerView imageStickerView) {

        if (this.imageStickerView != null) {
            this.imageStickerView.setInEdit(false);
        }
        this.imageStickerView = imageStickerView;

        imageStickerView.setInEdit(true);
    }
    /**
     * Adds stickers[number] as a full-size ornament sticker on mainlayout, appends it to mViews
     * and makes it the edited ornament.
     */
    public void lineImage(int number) {
        final ImageStickerView imageSticker = new ImageStickerView(EditGreeting.this);
        imageSticker.setImageResource(stickers[number]);
        imageSticker.setOperationListener(new ImageStickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                mViews.remove(imageSticker);
                mainlayout.removeView(imageSticker);

            }
            @Override
            public void onEdit(ImageStickerView stickerView) {
                // Swaps edit mode within the ornament tracker imageStickerView, leaving
                // mCurrentView alone.
                imageStickerView.setInEdit(false);
                imageStickerView = stickerView;
                imageStickerView.setInEdit(true);
            }

            @Override
            public void onTop(ImageStickerView stickerView) {
                int position = mViews.indexOf(stickerView);
                if (position == mViews.size() - 1) {
                    return;
                }
                mViews.add(mViews.remove(position));
            }
        });
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        // Either branch attaches the view to mainlayout with the same full-size params.
        if(imgbitmap!=null)
        mainlayout.addView(imageSticker, params);
        else
            mainlayout.addView(imageSticker, params);

        mViews.add(imageSticker);
        setCurrentOrnamentEdit(imageSticker);
    }

    /**
     * parseColor turns a six-digit entry into an opaque color, e.g. color[0] "#40E0D0" gives
     * 0xFF40E0D0; loadSticker then restyles both layers.
     */
    public void setcolor(int number) {

        textcolor = Color.parseColor(color[number]);
        loadSticker();
    }
    /**
     * Loads a new Typeface from assets on every call before re-rendering both layers.
     */
    public void setFont(int pos) {

        typeface = Typeface.createFromAsset(getAssets(), textFonts[pos]);
       loadSticker();
    }
    /**
     * Decodes the shading drawable and tiles it with REPEAT on both axes; the shader goes to
     * setShadowLayer on every rebuilt text sticker.
     */
    public void setShadow(int i) {
        Bitmap shading = BitmapFactory.decodeResource(getResources(), shadeitems[i]);
        shader = new BitmapShader(shading, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        loadSticker();
    }
    /**
     * The first neon pick switches shadowtext from 0 to 15; later picks change only neonColor.
     */
    public void setNeon(int i) {
        shadowtext = 15;
        neonColor = Color.parseColor(color[i]);
        loadSticker();
    }
    /**
     * Same steps as lineImage: one full-size ornament sticker per call, tracked in mViews and made
     * the edited ornament.
     */
    public void stickerImage(int number) {
        final ImageStickerView imageSticker = new ImageStickerView(EditGreeting.this);
        imageSticker.setImageResource(stickers[number]);
        imageSticker.setOperationListener(new ImageStickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                mViews.remove(imageSticker);
                mainlayout.removeView(imageSticker);


            }
            @Override
            public void onEdit(ImageStickerView stickerView) {
                imageStickerView.setInEdit(false);
                imageStickerView = stickerView;
                imageStickerView.setInEdit(true);

            }

            @Override
            public void onTop(ImageStickerView stickerView) {
                int position = mViews.indexOf(stickerView);
                if (position == mViews.size() - 1) {
                    return;
                }
                mViews.add(mViews.remove(position));
            }
        });
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        // The view is attached to mainlayout, added to mViews and made current.
        mainlayout.addView(imageSticker, params);

        mViews.add(imageSticker);
        setCurrentOrnamentEdit(imageSticker);
    }
    /**
     * Fills the data field with default_ when it is null, then replaces both layers: sticker_view
     * gets data and sticker_view2 gets default_, each in the current typeface, shader, color,
     * alignment and neon values.
     */
    private void loadSticker() {

        if(data==null)
            data =default_;
        sticker_view.replace(new TextSticker(getApplicationContext()).setText(data).
                setMaxTextSize(14).setTypeface(typeface).setShadowLayer(shader).setTextColor(textcolor).
                setTextAlign(alignment).setLayer(shadowtext, neonColor).resizeText());

        sticker_view2.replace(new TextSticker(getApplicationContext()).setText(default_).
                setMaxTextSize(14).setTypeface(typeface).setShadowLayer(shader).setTextColor(textcolor).
                setTextAlign(alignment).setLayer(shadowtext, neonColor).resizeText());

    }

/**
 * Moves the greeting picture by gesture. One finger pans, two fingers zoom about their midpoint
 * and rotate. Returning true keeps the rest of the gesture coming to this listener.
 */
@Override
public boolean onTouch(View v, MotionEvent event) {
    // The listener is registered only on greetimg, so v is that same view.
    greetimg = (ImageView) v;
    greetingGallery.setVisibility(View.GONE);
    gallery.setVisibility(View.GONE);
    // Any touch on the picture also closes both galleries and takes the current image sticker out
    // of edit mode.
    if (mCurrentView != null) {
        mCurrentView.setInEdit(false);
    }

    // Masking strips the pointer-index bits so that second-finger events match ACTION_POINTER_DOWN
    // and ACTION_POINTER_UP.
    switch (event.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
            // Records the base transform and the finger position; later moves translate relative
            // to these.
            savedMatrix.set(matrix);
            start.set(event.getX(), event.getY());
            mode = DRAG;
            lastEvent = null;
            break;
        case MotionEvent.ACTION_POINTER_DOWN:
            // At 10 px or less the mode stays DRAG, so a very close second finger keeps panning,
            // and a tiny divisor never feeds the zoom ratio.
            oldDist = spacing(event);
            if (oldDist > 10f) {
                savedMatrix.set(matrix);
                midPoint(mid, event);
                mode = ZOOM;
            }
            // Filled even when zoom was refused, so rotation can still start with lastEvent
            // non-null.
            lastEvent = new float[4];
            lastEvent[0] = event.getX(0);
            lastEvent[1] = event.getX(1);
            lastEvent[2] = event.getY(0);
            lastEvent[3] = event.getY(1);
            oldRot = rotation(event);
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_POINTER_UP:
            // Lifting either finger ends the gesture; the remaining finger does nothing until a
            // new ACTION_DOWN.
            mode = NONE;
            lastEvent = null;
            break;
        case MotionEvent.ACTION_MOVE:
            if (mode == DRAG) {
                // Rebuilds from savedMatrix each move, e.g. down at (100,100) and now at (130,90)
                // gives postTranslate(30,-10).
                matrix.set(savedMatrix);
                float dx = event.getX() - start.x; // create the transformation in the matrix of points
                float dy = event.getY() - start.y; // create the transformation in the matrix of points
                matrix.postTranslate(dx, dy); // apply the transformation to the matrix
            }
            else if (mode == ZOOM) {
                // Scale is relative to the pinch start, e.g. 500 px then 750 px gives 1.5; spacing
                // of 10 px or less leaves the transform unchanged for this move.
                float newDist = spacing(event);
                if (newDist > 10f) {
                    matrix.set(savedMatrix);
                    float scale = (newDist / oldDist); // setting the scaling of the matrix...if scale > 1 means zoom in...if scale < 1 means zoom out
                    matrix.postScale(scale, scale, mid.x, mid.y);
                }
                // && binds before ||, so rotation runs with two pointers when lastEvent is set, or
                // with any three pointers.
                if (lastEvent != null && event.getPointerCount() == 2 || event.getPointerCount() == 3) {
                    newRot = rotation(event);
                    float r = newRot - oldRot;
                    float[] values = new float[9];
                    matrix.getValues(values);
                    float tx = values[2];
                    float ty = values[5];
                    float sx = values[0];
                    // The pivot is the matrix translation plus half the intrinsic size times
                    // values[0]; the integer halving happens first, e.g. width 801 gives 400 × sx.
                    // The y offset uses values[0] as well.
                    float xc = (greetimg.getDrawable().getIntrinsicWidth() / 2) * sx;
                    float yc = (greetimg.getDrawable().getIntrinsicHeight() / 2) * sx;
                    matrix.postRotate(r, tx + xc, ty + yc);
                }
            }
            break;
    }
    greetimg.setImageMatrix(matrix);
    // Rebuilt after every event, at greetimg's current size, into a new bitmap.
    bmap = Bitmap.createBitmap(greetimg.getWidth(), greetimg.getHeight(), Bitmap.Config.RGB_565); //create a bitmap
    Canvas c = new Canvas(bmap);
    greetimg.draw(c);
    return true;


}

    /**
     * Distance between the first two pointers, e.g. (100,200) and (400,600) give √(300² + 400²) =
     * 500.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1); // x axis distance between fingers
        float y = event.getY(0) - event.getY(1); // y axis distance between fingers
        return (float) Math.sqrt(x * x + y * y); // return the square root of (x^2 + y^2)
    }
    /**
     * Average of the first two pointers, e.g. (100,200) and (400,600) give (250,400).
     */
    private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }
    /**
     * Angle of the vector from pointer 1 to pointer 0 in degrees, e.g. dx = −300 and dy = −400
     * give atan2 ≈ −126.87°.
     */
    private float rotation(MotionEvent event) {
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    /**
     * Asks before leaving. setCancelable(false) means only Yes (finish) or No (cancel) closes the
     * dialog.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setMessage("Do you want to Exit?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                finish();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }

    /**
     * Greeting strip adapter: one cell per entry of greetImage.greetings, with the item and id
     * both equal to the position.
     */
    private class GalleryImageAdapter1 extends BaseAdapter {
        private LayoutInflater mInflater;

        public GalleryImageAdapter1(EditGreeting c) {
            mInflater = LayoutInflater.from(c);
        }

        @Override
        public int getCount() {
            return greetImage.greetings.length;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;

            // New cells are square, width / 6 on each side; recycled cells reuse the holder stored
            // in their tag.
            if (convertView == null) {

                convertView = mInflater.inflate(
                        R.layout.gallerylayout, null);
                convertView.setLayoutParams(new Gallery.LayoutParams(
                        width / 6, width / 6));

                holder = new ViewHolder();
                // icon_back and icon_front are found by the same id, so both refer to one view.
                // Its final size is width / 5, from the second setLayoutParams.
                holder.icon_back = convertView
                        .findViewById(R.id.imagesview);
                holder.icon_front = convertView
                        .findViewById(R.id.imagesview);
                holder.icon_back.setLayoutParams(new RelativeLayout.LayoutParams(
                        width / 4, width / 4));

                holder.icon_back.setVisibility(View.VISIBLE);
                holder.icon_front.setLayoutParams(new RelativeLayout.LayoutParams(
                        width / 5, width / 5));

                holder.icon_front.setVisibility(View.VISIBLE);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Padding, image and background are reset on every bind, so a recycled cell never
            // keeps another position's content. E.g. 1080 / 55 = 19 px padding.
            holder.icon_front.setPadding(width / 55, width / 55,
                    width / 55, width / 55);
            Glide.with(getApplicationContext())
                    .load(greetImage.greetings[position])
                    .into(holder.icon_front);

            // The cell whose position equals number gets the gradient_end background; every other
            // cell is white.
            if (position == number)
                holder.icon_back
                        .setBackgroundResource(R.color.gradient_end);
            else
                holder.icon_back.setBackgroundResource(R.color.white);
            return convertView;
        }

        class ViewHolder {
            ImageView icon_back;
            ImageView icon_front;
        }

        void refreshadapter() {
            notifyDataSetChanged();
        }
    }

    /**
     * Sticker strip adapter: the same cell layout as GalleryImageAdapter1, with images from
     * imgview.
     */
    private class GalleryImageAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private int[] imgview;
        int position;


        /**
         * The third argument is stored in the position field; getView uses its own position
         * parameter.
         */
        GalleryImageAdapter(Context c, int[] imgview, int i) {
            mInflater = LayoutInflater.from(c);
            this.imgview = imgview;
            this.position = i;
        }

        @Override
        public int getCount() {
            // The count comes from the activity's stickers array while images come from imgview;
            // Stickers() passes stickers as imgview, so the two match.
            return stickers.length;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;

            if (convertView == null) {

                convertView = mInflater.inflate(
                        R.layout.gallerylayout, null);
                convertView.setLayoutParams(new Gallery.LayoutParams(
                        width / 6, width / 6));

                holder = new ViewHolder();
                holder.icon_back = convertView
                        .findViewById(R.id.imagesview);
                holder.icon_front = convertView
                        .findViewById(R.id.imagesview);
                holder.icon_back.setLayoutParams(new RelativeLayout.LayoutParams(
                        width / 4, width / 4));

                holder.icon_back.setVisibility(View.VISIBLE);
                holder.icon_front.setLayoutParams(new RelativeLayout.LayoutParams(
                        width / 5, width / 5));

                holder.icon_front.setVisibility(View.VISIBLE);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.icon_front.setPadding(width / 55, width / 55,
                    width / 55, width / 55);
            Glide.with(getApplicationContext())
                    .load(imgview[position])
                    .into(holder.icon_front);

            if (position == number)
                holder.icon_back
                        .setBackgroundResource(R.color.gradient_end);
            else
                holder.icon_back.setBackgroundResource(R.color.white);
            return convertView;
        }

        class ViewHolder {
            ImageView icon_back;
            ImageView icon_front;
        }

        void refreshadapter() {
            notifyDataSetChanged();
        }
    }
}
