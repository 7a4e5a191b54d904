/*
 * Hosts three fragment pages in a ViewPager linked to a TabLayout, and points the shared pick-menu
 * title bar at whichever page is selected. onCreate has to run its steps in order: status-bar
 * padding before setContentView, then bar tinting, then ButterKnife binding, then the adapter,
 * which uses the bound views and strings. After that it may show a one-time rating dialog and
 * start the background push service. A back press goes first to the current page's onBack, and
 * only if that page declines does the two-press exit apply. Fragments are found through the
 * adapter's list, which instantiateItem keeps pointing at the live instances.
 */
package com.pelmelix.fileexplorer.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.ActionMode;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.brinedor.fiverate.FiveRateDialog;
import com.brinedor.fiverate.TCommonUtils;
import com.pelmelix.fileexplorer.R;
import com.pelmelix.fileexplorer.application.FMApplication;
import com.pelmelix.fileexplorer.fragment.CategoryFragment;
import com.pelmelix.fileexplorer.fragment.ConnectFragment;
import com.pelmelix.fileexplorer.fragment.ViewFragment;
import com.pelmelix.fileexplorer.push.BGService;
import com.pelmelix.fileexplorer.push.PushUtility;
import com.pelmelix.fileexplorer.tool.FlurryUtils;
import com.pelmelix.fileexplorer.view.FileOperationTittleBar;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {

    private static final String TAG = "MainActivity";
    private static final String INSTANCESTATE_TAB = "tab";
    /**
     * Shown as a toast on the first unhandled back press.
     */
    @BindString(R.string.tap_again_exist)
    String existWarning;
    /**
     * With three pages, a limit of 2 keeps every page attached while any one of them is shown.
     */
    private static final int DEFAULT_OFFSCREEN_PAGES = 2;
    @BindView(R.id.view_app_bar) Toolbar toolBar;
    @BindView(R.id.pick_menu_title) FileOperationTittleBar pickMenuTitleBar;

    @BindView(R.id.pager) ViewPager mViewPager;
    @BindView(R.id.main_tab_layout)TabLayout mTabLayout;
    @BindView(R.id.root_view) View rootView;
    @BindString(R.string.tab_category) String tabCategory;
    @BindString(R.string.tab_sd) String tabDocument;
    @BindString(R.string.tab_remote) String tabConnect;

    FragmentAdapter mTabsAdapter ;
    ActionMode mActionMode;

    /**
     * Any message resets isExit, so the two-press exit window ends when the delayed message from
     * onBackPressed arrives.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler=new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit=false;
        }

    };

    /**
     * Static, so the value is shared by every MainActivity instance rather than kept per activity.
     */
    private static boolean isExit=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because it pads the content frame and sets window flags
        // that affect the first layout.
        smoothSwitchScreen();
        setContentView(R.layout.activity_main);
        // Must come after setContentView, because translucentBar reads the first child of the
        // content frame, which exists only once a layout is set.
        translucentBar(R.color.colorPrimary);
        // Binding needs the inflated layout, and bindTabAndPaper below reads the bound views and
        // strings, so this order is required.
        ButterKnife.bind(this);
        bindTabAndPaper();
        showFiveRate();
        initPush();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Every fragment in the adapter must implement IBackPressedListener, or this cast throws.
        IBackPressedListener backPressedListener = (IBackPressedListener) mTabsAdapter.getItem(mViewPager.getCurrentItem());
        boolean hasHandled = backPressedListener.onBack();
        if(!hasHandled){
            // Example: the first unhandled press sets isExit and posts a message for 2000 ms
            // later. A second press within those two seconds reaches super and closes the
            // activity; a later press starts the cycle again.
            if(!isExit){
                isExit=true;
                Toast.makeText(getApplicationContext(), existWarning, Toast.LENGTH_SHORT).show();
                mHandler.sendEmptyMessageDelayed(0, 2000);
            }else{
                super.onBackPressed();
            }
        }

    }

    /**
     * Only below Lollipop: pads the content frame by the system status_bar_height dimension and
     * lets the window extend past the screen limits.
     */
    private void smoothSwitchScreen() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            ViewGroup rootView = findViewById(android.R.id.content);
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            int statusBarHeight = getResources().getDimensionPixelSize(resourceId);

            rootView.setPadding(0, statusBarHeight, 0, 0);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    /**
     * On KitKat and later: makes the status bar translucent and adds a view of status-bar height,
     * filled with the given color resource, to the decor view. The content frame's first child
     * then fits system windows, so it is padded below that strip.
     */
    public void translucentBar(int color)
    {
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            int statusBarHeight = getResources().getDimensionPixelSize(resourceId);

            View rectView = new View(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
            rectView.setLayoutParams(params);
            rectView.setBackgroundColor(getResources().getColor(color));

            ViewGroup vp = (ViewGroup) getWindow().getDecorView();
            vp.addView(rectView);


            final ViewGroup contentView = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
            contentView.setFitsSystemWindows(true);
            contentView.setClipToPadding(true);
        }
    }

    public void initPush(){
        // A launch intent carrying the "LocalPush" extra is logged as an analytics event; its
        // value is not otherwise used.
        String str = getIntent().getStringExtra("LocalPush");
        if(str!=null){
            FlurryUtils.logEvent("EnterForLocalPush");
        }

        final Intent intent = new Intent(this, BGService.class);
        startService(intent);

        // Records that the app was just used, through the application context.
        PushUtility.updateTimestampAfterAppUsed(FMApplication.getContext());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Clears any pick-menu selection made on the previous page before the bar is rewired.
        pickMenuTitleBar.cancelAll();
        pickMenuTitleBar.setVisibility(View.INVISIBLE);
        // Indexes the adapter's list directly; positions follow the order in bindTabAndPaper: 0
        // category, 1 view, 2 connect.
        Fragment fragment = mTabsAdapter.mFragments.get(position);
        if(fragment instanceof CategoryFragment){
            CategoryFragment ca = (CategoryFragment) fragment;
            pickMenuTitleBar.setListener(ca.mFileViewInteractionHub);
        }else if(fragment instanceof ViewFragment){
            ViewFragment fa = (ViewFragment) fragment;
            pickMenuTitleBar.setListener(fa.mFileViewInteractionHub);
        }else{
            // The connect page has no interaction hub, so the bar gets no listener.
            pickMenuTitleBar.setListener(null);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public FileOperationTittleBar getPickMenu(){
        return pickMenuTitleBar;
    }

    public void setActionMode( ActionMode actionMode){
        mActionMode = actionMode;
    }

    public ActionMode getActionMode(){
        return mActionMode;
    }

    public Fragment getFragment(int tabIndex){
        return mTabsAdapter.getItem(tabIndex);
    }

    /** 根据pos设置显示tab */
    public void scrollTo(int position) {
        // Moves the pager only when the position differs from the selected tab, so selecting the
        // current tab again does nothing.
        if (position != mTabLayout.getSelectedTabPosition()) {
            mViewPager.setCurrentItem(position);
        }
    }

    private void bindTabAndPaper(){
        // Titles and fragments must be added in the same order, because the adapter pairs them by
        // index.
        List<String> titles=new ArrayList<>();
        titles.add(tabCategory);
        titles.add(tabDocument);
        titles.add(tabConnect);

        List<Fragment> fragments=new ArrayList<>();
        fragments.add(new CategoryFragment());
        fragments.add(new ViewFragment());
        fragments.add(new ConnectFragment());

        mTabsAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments,titles);

        mViewPager.setAdapter(mTabsAdapter);
        mViewPager.setOffscreenPageLimit(DEFAULT_OFFSCREEN_PAGES);
        mTabLayout.setupWithViewPager(mViewPager);

        // Registers this activity for page selection, which drives onPageSelected.
        mViewPager.setOnPageChangeListener(this);
    }

    private void showFiveRate() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        // The launch counter starts at 0 and grows by one per onCreate until the dialog is shown.
        int appOpenNum = sp.getInt("OPEN_APP_NUM",0);
        // Example: launches one to five read 0 to 4 and store 1 to 5. The sixth launch reads 5 and
        // shows the dialog if the Google Play store app is installed. Otherwise the counter keeps
        // growing and every later launch checks again.
        if (!sp.getBoolean("HAS_SHOW_FIVE_RATE", false) && sp.getInt("OPEN_APP_NUM",0)>=5 && TCommonUtils.isInstalled(this,"com.android.vending")) {

            FiveRateDialog.Builder builder = new FiveRateDialog.Builder(this);

            builder.setNegativeButton(0,new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Errors from logging or opening the store are caught and ignored, so a tap
                    // never crashes the activity.
                    try {
                        FlurryUtils.logEvent("FiveRate","onClick","Cancel");
                    }catch (Throwable e){}
                }

            });

            builder.setPositiveButton(1, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        String pkgName = TCommonUtils.getPackageName(MainActivity.this);
                        TCommonUtils.startGooglePlay(pkgName, MainActivity.this);
                        FlurryUtils.logEvent("FiveRate","onClick","Yes");
                    }catch (Throwable e){}
                }
            });

            builder.show();
            // Marked as shown once the dialog is displayed, whichever button is pressed, so it
            // never appears again and the counter stops growing.
            sp.edit().putBoolean("HAS_SHOW_FIVE_RATE", true).apply();
        }else{
            sp.edit().putInt("OPEN_APP_NUM",appOpenNum+1).apply();
        }
    }



    /**
     * Adapter for the viewpager using FragmentStatePagerAdapter
     */
    public class FragmentAdapter extends FragmentStatePagerAdapter {

        /**
         * Holds the fragment shown at each position; getItem returns these objects, which
         * onBackPressed and getFragment rely on. After a restore, instantiateItem puts the
         * restored fragments in place of the new ones.
         */
        private List<Fragment> mFragments ;

        private List<String> mTitles;
        public FragmentAdapter(FragmentManager fm, List<Fragment> fragments,List<String> titles) {
            super(fm);
            mFragments = fragments;
            mTitles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass may return a fragment restored from saved state instead of calling
            // getItem.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            mFragments.set(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }

    }

    public interface IBackPressedListener {
        /**
         * if consumed the back event , return true; else return false.
         */
        boolean onBack();
    }



}
