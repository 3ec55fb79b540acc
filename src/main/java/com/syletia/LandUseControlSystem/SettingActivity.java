/*
 * Builds the settings screen. Stored properties read through CommonUtil set five checkboxes and a
 * history switch, and each later change is written back under the same key. onCreate fills a list
 * of title/value rows and turns each one into a panel view in listContainer, choosing the panel
 * type by row index. One click listener serves the top bar, the slide-out menu and the
 * clear-history button by comparing the clicked view against fields, so initClickListener must run
 * before that listener is attached. Clearing history always asks in a confirm dialog first, then
 * writes an empty string to KEY_WHERE_SEARCH_RECENT_LOG.
 */
package com.syletia.LandUseControlSystem;

import util.FirstPanelView;
import util.SecondPanelView;
import util.ThirdPanelView;

import util.CommonUtil;

import region.LandApi;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The context field used in the listeners is not declared here, so it is inherited through
 * BaseActivity.
 */
public class SettingActivity extends BaseActivity {

    private ImageButton backButton;
    /**
     * Stays null until initClickListener runs. Any setOnClickListener call made before that would
     * attach null and the view would do nothing.
     */
    private View.OnClickListener clickListener = null;
    private ImageButton menuButton;
    private TextView titleText;
    private ImageButton homeButton;
    private ImageButton processGuide1Button;
    private ImageButton processGuide3Button;
    private ImageButton termDictionaryButton;
    private ImageButton guideBookButton;
    private ImageButton gosiButton;
    private ImageButton opinionButton;
    private ImageButton interestLandButton;
    private ImageButton settingsButton;
    /**
     * Slide-out menu frame. menuButton toggles it, menubackClick hides it, and each menu entry
     * hides it after starting its screen.
     */
    private View menuPanel;
    /**
     * The five checkboxes are each bound to their own stored property by checkedChangeListener,
     * set up in onCreate.
     */
    private CheckBox changeNotiCheck = null;
    private CheckBox termUpdateCheck = null;
    private CheckBox positionTransCheck = null;
    private CheckBox collapseCheck = null;
    private CheckBox recentLogCheck = null;
    private Button clearHistoryButton = null;
    /**
     * Shows the dictionary version from KEY_DICTIONARY_VERSION, not the app version, which appears
     * as a list row instead.
     */
    private TextView versionText = null;

    /**
     * Receives the generated rows in list order; row 0 goes on top.
     */
    private LinearLayout listContainer;
    private TextView footerText;

    /**
     * One listener shared by all five checkboxes. It tells them apart by reference, so each field
     * must already hold its view when a change fires.
     */
    CompoundButton.OnCheckedChangeListener checkedChangeListener = null;

    /**
     * Kept as a field so its own anonymous click listener can read the switch's state after the
     * toggle.
     */
    private SwitchCompat recentLogSwitch;


    /**
     * Builds the shared listener. Dispatch works by identity: v is compared with each button field
     * in turn, and the first match wins. A field that is still null simply never matches.
     */
    private void initClickListener() {

        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (v == backButton) {
                    finish();
                } else if (v == homeButton) {
                    // The "mn" extra tells MapServiceActivity which screen it came from. finish()
                    // afterwards removes this screen, so Back from the map does not return here.
                    Intent i = new Intent(context, MapServiceActivity.class);
                    i.putExtra("mn", "SettingActivity");
                    startActivity(i);
                    finish();
                } else if (v == processGuide1Button) {
                    // Both process-guide entries open the same activity. Only the "type" extra,
                    // type1 or type3, selects the content.
                    Intent i = new Intent(context, ProcessGuideActivity.class);
                    i.putExtra("type", "type1");
                    startActivity(i);
                    // The panel is hidden so that coming back to this screen does not show the
                    // menu still open.
                    menuPanel.setVisibility(View.GONE);
                } else if (v == processGuide3Button) {
                    Intent i = new Intent(context, ProcessGuideActivity.class);
                    i.putExtra("type", "type3");
                    startActivity(i);
                    menuPanel.setVisibility(View.GONE);
                } else if (v == termDictionaryButton) {
                    Intent i = new Intent(context, TermDictionaryActivity.class);
                    startActivity(i);
                    menuPanel.setVisibility(View.GONE);
                } else if (v == guideBookButton) {
                    // Each web entry passes a title and a URL built as LandApi.getServer() plus a
                    // fixed page path with mobile_yn=Y. EasyWebActivity reads both extras.
                    Intent i = new Intent(context, EasyWebActivity.class);
                    i.putExtra("title", "쉬운 규제안내서");
                    i.putExtra("url", LandApi.getServer() + "/web/gd/eb/ebGuideBookDet.jsp?mobile_yn=Y");
                    startActivity(i);
                    menuPanel.setVisibility(View.GONE);
                } else if (v == gosiButton) {
                    Intent i = new Intent(context, EasyWebActivity.class);
                    i.putExtra("title", "고시정보 열람");
                    i.putExtra("url", LandApi.getServer() + "/web/gs/gv/gvGosiList.jsp?mobile_yn=Y");
                    startActivity(i);
                    menuPanel.setVisibility(View.GONE);
                } else if (v == opinionButton) {
                    Intent i = new Intent(context, EasyWebActivity.class);
                    i.putExtra("title", "주민의견청취공람");
                    i.putExtra("url", LandApi.getServer() + "/web/cp/hr/hrPeopleHearList.jsp?mobile_yn=Y");
                    startActivity(i);
                    menuPanel.setVisibility(View.GONE);
                } else if (v == interestLandButton) {

                    // From Android 13 (TIRAMISU) on, notifications are checked first. Only if they
                    // are enabled is the phone-state permission checked next.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
                        // Disabled notifications get a dialog and the return below. The
                        // interest-land screen opens only once every check passes.
                        if (!notificationManager.areNotificationsEnabled()) {
                            new AlertDialog.Builder(SettingActivity.this)
                                    .setTitle("권한 설정")
                                    .setMessage("권한 거절로 인해 일부기능이 제한됩니다.")
                                    .setPositiveButton("권한 설정하러 가기", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // 권한 설정창으로 이동
                                            try {
                                                // Opens this app's details page in system settings.
                                                // If no activity can handle that action, the catch
                                                // falls back to the general application list.
                                                Intent appDetail = new Intent(
                                                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                                        .setData(Uri.parse("package:" + getPackageName()));
                                                startActivity(appDetail);
                                            } catch (ActivityNotFoundException e) {
                                                e.printStackTrace();
                                                Intent appDetail = new Intent(
                                                        Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                                                startActivity(appDetail);
                                            }
                                        }
                                    })
                                    .setNegativeButton("취소하기", new DialogInterface.OnClickListener() {
                                        // The negative button does nothing extra; the dialog
                                        // dismisses itself when a button is pressed.
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    }).create().show();
                            // Returning here skips the navigation at the end of this branch.
                            return;
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                                && checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                            new AlertDialog.Builder(SettingActivity.this)
                                    .setTitle("권한 설정")
                                    .setMessage("권한 거절로 인해 일부기능이 제한됩니다.")
                                    .setPositiveButton("권한 설정하러 가기", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // 권한 설정창으로 이동
                                            try {
                                                Intent appDetail = new Intent(
                                                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                                        .setData(Uri.parse("package:" + getPackageName()));
                                                startActivity(appDetail);
                                            } catch (ActivityNotFoundException e) {
                                                e.printStackTrace();
                                                Intent appDetail = new Intent(
                                                        Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                                                startActivity(appDetail);
                                            }
                                        }
                                    })
                                    .setNegativeButton("취소하기", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    }).create().show();
                            return;
                        }
                        // Reached only when notifications are enabled and READ_PHONE_STATE is
                        // granted.
                        Intent interestLandIntent = new Intent(context, InterestLandNumberActivity.class);
                        startActivity(interestLandIntent);
                        menuPanel.setVisibility(View.GONE);
                    } else {
                        // Below Android 13 only the phone-state permission is checked. The &&
                        // short-circuits on pre-M devices, so checkSelfPermission, which needs API
                        // 23, is not called there.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                                && checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                            new AlertDialog.Builder(SettingActivity.this)
                                    .setTitle("권한 설정")
                                    .setMessage("권한 거절로 인해 일부기능이 제한됩니다.")
                                    .setPositiveButton("권한 설정하러 가기", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // 권한 설정창으로 이동
                                            try {
                                                Intent appDetail = new Intent(
                                                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                                        .setData(Uri.parse("package:" + getPackageName()));
                                                startActivity(appDetail);
                                            } catch (ActivityNotFoundException e) {
                                                e.printStackTrace();
                                                Intent appDetail = new Intent(
                                                        Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                                                startActivity(appDetail);
                                            }
                                        }
                                    })
                                    .setNegativeButton("취소하기", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    }).create().show();

                        } else {
                            Intent interestLandIntent = new Intent(context, InterestLandNumberActivity.class);
                            startActivity(interestLandIntent);
                            menuPanel.setVisibility(View.GONE);
                        }
                    }

                } else if (v == settingsButton) {
                    // Starts a new SettingActivity on top of this one, without finishing this one.
                    Intent i = new Intent(context, SettingActivity.class);
                    startActivity(i);
                    menuPanel.setVisibility(View.GONE);
                } else if (v == menuButton) {
                    // Toggle: GONE becomes VISIBLE, and any other state, INVISIBLE included,
                    // becomes GONE.
                    if (menuPanel.getVisibility() == View.GONE) {
                        menuPanel.setVisibility(View.VISIBLE);
                    } else {
                        menuPanel.setVisibility(View.GONE);
                    }
                } else if (v == clearHistoryButton) {
                    // setCancelable(false) means only the two buttons close the dialog. Back or an
                    // outside tap cannot, so "삭제" is the only path to the write.
                    AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);
                    builder.setTitle("토지이음")
                            .setMessage("규제열람이력을 삭제 하시겠습니까?")
                            .setCancelable(false)
                            .setPositiveButton("삭제", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // Writing an empty string is how the history is cleared; the
                                    // key itself is kept.
                                    CommonUtil.saveProperty("KEY_WHERE_SEARCH_RECENT_LOG", "");
                                    CommonUtil.showToast(SettingActivity.this, "규제열람이력을 삭제하였습니다.");
                                    dialog.cancel();
                                }
                            })
                            .setNegativeButton("취소", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    dialog.cancel();
                                }
                            });

                    AlertDialog alert = builder.create();
                    alert.show();
                }
            }
        };
    }


    /**
     * Flips positionTransCheck. The number does not follow field order: 1 is position, 2 change
     * notice, 3 term update, 4 collapse, 5 recent log.
     */
    public void checkClick1(View v) {
        // setChecked with the opposite value fires checkedChangeListener once it is attached, and
        // that listener saves the property.
        positionTransCheck.setChecked(!positionTransCheck.isChecked());
    }

    public void checkClick2(View v) {
        changeNotiCheck.setChecked(!changeNotiCheck.isChecked());
    }

    public void checkClick3(View v) {
        termUpdateCheck.setChecked(!termUpdateCheck.isChecked());
    }

    public void checkClick4(View v) {
        collapseCheck.setChecked(!collapseCheck.isChecked());
    }

    public void checkClick5(View v) {
        recentLogCheck.setChecked(!recentLogCheck.isChecked());
    }

    /**
     * Shows the same non-cancelable confirm dialog as clearHistoryButton and the delete row, with
     * the same effect on KEY_WHERE_SEARCH_RECENT_LOG.
     */
    public void checkClick6(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("토지이음")
                .setMessage("규제열람이력을 삭제 하시겠습니까?")
                .setCancelable(false)
                .setPositiveButton("삭제", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        CommonUtil.saveProperty("KEY_WHERE_SEARCH_RECENT_LOG", "");
                        CommonUtil.showToast(SettingActivity.this, "규제열람이력을 삭제하였습니다.");
                        dialog.cancel();
                    }
                })
                .setNegativeButton("취소", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Hides the menu without starting any screen.
     */
    public void menubackClick(View v) {
        menuPanel.setVisibility(View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the down event of Back is handled. The up event goes straight to super.
        if ((event.getAction() == KeyEvent.ACTION_DOWN)) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK: //백버튼
                    finish();
                    break;
            }
        }
        // The event still reaches super after finish(), so the default key handling runs as well.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to be called before setContentView. Calling it later throws,
        // as it does on Android 5 after EdgeToEdge.enable has set up the window decor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Edge-to-edge lets content draw behind the system bars. The insets listener below pads
        // the root layout back out of them.
        EdgeToEdge.enable(this);

        // Inflated after requestWindowFeature and EdgeToEdge.enable, as the comment above
        // requires, and before any findViewById.
        setContentView(R.layout.activity_setting);

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.mainLayout), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            // The padding equals the bar sizes. For example, a 24px status bar and a 48px
            // navigation bar give top 24 and bottom 48. The insets are returned unconsumed, so
            // child views still receive them.
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        LinearLayout topBar = (LinearLayout) this.findViewById(R.id.topbar);
        // These lookups are scoped to the top bar, so the IDs only need to be unique inside it.
        backButton = topBar.findViewById(R.id.btn_back);
        menuButton = topBar.findViewById(R.id.btn_menu);
        titleText = topBar.findViewById(R.id.tv_title);


        listContainer = findViewById(R.id.ll_list_container);
        // The insertion order into this list is the on-screen row order, and the loop over it
        // below depends on it.
        List<HashMap<String, String>> arrayList = new ArrayList<HashMap<String, String>>();

        menuPanel = findViewById(R.id.menu_frame);

        // Must come before the next two lines, which attach clickListener and would otherwise
        // attach null.
        initClickListener();

        backButton.setOnClickListener(clickListener);
        menuButton.setOnClickListener(clickListener);

        // The menu buttons get the same listener further down, after the checkboxes and the
        // version text are set up.
        homeButton = (ImageButton) this.findViewById(R.id.btn_home);
        processGuide1Button = (ImageButton) this.findViewById(R.id.btn_process_guide1);
        processGuide3Button = (ImageButton) this.findViewById(R.id.btn_process_guide3);
        termDictionaryButton = (ImageButton) this.findViewById(R.id.btn_term_dictionary);
        guideBookButton = (ImageButton) this.findViewById(R.id.btn_guide_book);
        gosiButton = (ImageButton) this.findViewById(R.id.btn_gosi);
        opinionButton = (ImageButton) this.findViewById(R.id.btn_opinion);
        interestLandButton = (ImageButton) this.findViewById(R.id.btn_interest_land);
        settingsButton = (ImageButton) this.findViewById(R.id.btn_setting);

        titleText.setText("환경설정");
        changeNotiCheck = (CheckBox) this.findViewById(R.id.cb_change_noti);
        termUpdateCheck = (CheckBox) this.findViewById(R.id.cb_term_update);

        positionTransCheck = (CheckBox) this.findViewById(R.id.cb_position_trans);
        collapseCheck = (CheckBox) this.findViewById(R.id.cb_collapse);
        recentLogCheck = (CheckBox) this.findViewById(R.id.cb_recent_log);

        footerText = (TextView) this.findViewById(R.id.tv_footer);

        // With no stored value, the default "9" makes versionText read "Ver 9.0".
        String dbVersion = CommonUtil.getProperty("KEY_DICTIONARY_VERSION", "9");

        // Rows 0 and 1 are always added first, so the index tests in the loop below always find
        // the switch row and the delete row in those two places.
        HashMap map0 = new HashMap<String, String>();
        map0.put("title", "규제열람이력 저장");
        // The history switch starts from the "RecentLog" property, default "Y". The same key is
        // written by the switch's click listener.
        map0.put("value", CommonUtil.getProperty("RecentLog", "Y"));
        arrayList.add(map0);
        HashMap map = new HashMap<String, String>();
        map.put("title", "규제열람이력 제거");
        // The delete row's value is empty, and its panel only uses the title.
        map.put("value", "");
        arrayList.add(map);
        try {
            // Flags 0 asks for basic package info, which is enough for versionName.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            HashMap map1 = new HashMap<String, String>();
            map1.put("title", "토지이음");
            map1.put("value", "Ver " + pInfo.versionName);
            arrayList.add(map1);
        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(this, "버전정보를 가져오는데 실패했습니다.", Toast.LENGTH_SHORT).show();
        }

        HashMap map2 = new HashMap<String, String>();
        map2.put("title", "제작");
        map2.put("value", "예시기관 개발팀");
        arrayList.add(map2);

        HashMap map3 = new HashMap<String, String>();
        map3.put("title", "개선사항");
        map3.put("value", "feedback@mail.example");
        arrayList.add(map3);

        versionText = (TextView) this.findViewById(R.id.tv_version);
        versionText.setText("Ver " + dbVersion + ".0");


        // The layout's own clear-history button opens the same dialog as the generated delete row.
        clearHistoryButton = (Button) this.findViewById(R.id.btn_clear_history);


        clearHistoryButton.setOnClickListener(clickListener);

        homeButton.setOnClickListener(clickListener);
        processGuide1Button.setOnClickListener(clickListener);
        processGuide3Button.setOnClickListener(clickListener);
        termDictionaryButton.setOnClickListener(clickListener);
        guideBookButton.setOnClickListener(clickListener);
        gosiButton.setOnClickListener(clickListener);
        opinionButton.setOnClickListener(clickListener);
        interestLandButton.setOnClickListener(clickListener);
        settingsButton.setOnClickListener(clickListener);

        // Each checkbox is stored under its own key as the string form of the boolean, "true" or
        // "false"; RecentLog keeps the switch's "Y"/"N", which its readers test.
        checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Appending to an empty string turns the boolean into "true" or "false", matching
                // the equals("true") reads that restore each box.
                String bResult = isChecked + "";
                if (buttonView == changeNotiCheck) {
                    CommonUtil.saveProperty("ChangeNoti", bResult);
                } else if (buttonView == termUpdateCheck) {
                    CommonUtil.saveProperty("TermUpdate", bResult);
                } else if (buttonView == positionTransCheck) {
                    CommonUtil.saveProperty("PositionTrans", bResult);
                    // Besides the local property, the new agreement state is sent through LandApi.
                    // new Handler() binds to the calling thread's looper, here the UI thread that
                    // delivered the check change.
                    LandApi.requestAgreement(isChecked, new Handler(), SettingActivity.this);
                } else if (buttonView == collapseCheck) {
                    CommonUtil.saveProperty("Collapse", bResult);
                } else if (buttonView == recentLogCheck) {
                    // recentLogCheck and recentLogSwitch both write RecentLog. Changing one does
                    // not update the other's displayed state until the screen is built again.
                    CommonUtil.saveProperty("RecentLog", isChecked ? "Y" : "N");
                }
            }
        };

        // Each box shows its saved value (the readers' defaults) before the listener is attached.
        positionTransCheck.setChecked(CommonUtil.getProperty("PositionTrans", "true").equals("true"));
        changeNotiCheck.setChecked(CommonUtil.getProperty("ChangeNoti", "true").equals("true"));
        termUpdateCheck.setChecked(CommonUtil.getProperty("TermUpdate", "true").equals("true"));
        collapseCheck.setChecked(CommonUtil.getProperty("Collapse", "true").equals("true"));
        recentLogCheck.setChecked(CommonUtil.getProperty("RecentLog", "Y").equals("Y"));
        positionTransCheck.setOnCheckedChangeListener(checkedChangeListener);
        changeNotiCheck.setOnCheckedChangeListener(checkedChangeListener);
        termUpdateCheck.setOnCheckedChangeListener(checkedChangeListener);
        collapseCheck.setOnCheckedChangeListener(checkedChangeListener);
        recentLogCheck.setOnCheckedChangeListener(checkedChangeListener);

        // The row index alone picks the panel type: 0 is the switch panel, 1 the delete panel, and
        // any later index a title/value panel.
        for (int i = 0; i < arrayList.size(); i++) {
            HashMap<String, String> item = arrayList.get(i);

            if (i == 0) {
                FirstPanelView firstPanelView = new FirstPanelView(this);
                // Every generated row uses WRAP_CONTENT in both directions.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                recentLogSwitch = (SwitchCompat) firstPanelView.findViewById(R.id.switch_recent_log);
                recentLogSwitch.setText(item.get("title"));
                // value comes from the RecentLog property, default "Y". Anything other than
                // exactly "Y", "N" or an empty string included, shows the switch off.
                if (item.get("value").equals("Y")) {
                    recentLogSwitch.setChecked(true);
                } else {
                    recentLogSwitch.setChecked(false);
                }

                // A click listener is used here rather than a checked-change listener. setChecked
                // above does not fire it, so showing the stored state does not write the
                // property again. By the time onClick runs, the switch has already toggled, so
                // isChecked() is the new state. That state is saved as "Y" or "N".
                recentLogSwitch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Runs after the toggle, so isChecked() is already the new state.
                        if(recentLogSwitch.isChecked()) {
                            CommonUtil.saveProperty("RecentLog", "Y");
                            recentLogSwitch.setChecked(true);
                        } else {
                            CommonUtil.saveProperty("RecentLog", "N");
                            recentLogSwitch.setChecked(false);
                        }
                    }
                });
                // Rows are added in loop order, so the list's order becomes the on-screen order.
                listContainer.addView(firstPanelView, layoutParams);

            } else if (i == 1) {
                SecondPanelView secondPanelView = new SecondPanelView(this);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                TextView tvTitle = (TextView) secondPanelView.findViewById(R.id.tv_item_title);
                // The delete button opens the same non-cancelable confirm dialog as
                // clearHistoryButton and checkClick6.
                AppCompatButton btnDelete = (AppCompatButton) secondPanelView.findViewById(R.id.btn_delete);

                tvTitle.setText(item.get("title"));
                btnDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);
                        builder.setTitle("토지이음")
                                .setMessage("규제열람이력을 삭제 하시겠습니까?")
                                .setCancelable(false)
                                .setPositiveButton("삭제", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        // As in the other two dialogs, an empty string clears the
                                        // stored history, and the toast confirms it.
                                        CommonUtil.saveProperty("KEY_WHERE_SEARCH_RECENT_LOG", "");
                                        CommonUtil.showToast(SettingActivity.this, "규제열람이력을 삭제하였습니다.");
                                        dialog.cancel();
                                    }
                                })
                                .setNegativeButton("취소", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        dialog.cancel();
                                    }
                                });

                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                });
                listContainer.addView(secondPanelView, layoutParams);
            } else {
                // Used for the version, producer and feedback rows. Each shows its title, with the
                // value as the description.
                ThirdPanelView thirdPanelView = new ThirdPanelView(this);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                TextView tvTitle = (TextView) thirdPanelView.findViewById(R.id.tv_item_title);
                TextView tvDescription = (TextView) thirdPanelView.findViewById(R.id.tv_desc);
                tvTitle.setText(item.get("title"));
                // For the version row this reads "Ver " plus versionName from the package info.
                tvDescription.setText(item.get("value"));
                listContainer.addView(thirdPanelView, layoutParams);
            }
        }
    }
}
