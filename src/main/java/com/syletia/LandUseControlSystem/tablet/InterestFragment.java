/*
 * Shows the user's saved parcels of interest, grouped by root parcel code, with a notice count per
 * group and delete, notify and search buttons per parcel. Each load clears the container, reads
 * rows from the local store into rawRecords, then buildGroups folds them into ParcelGroup and
 * ParcelUnit objects and renderGroups turns those into views. When the ChangeNoti property is
 * "true", building waits for an asynchronous count request whose result arrives through handler
 * message 5000. Each view carries an ActionTag or ButtonTag, so a few shared listeners can tell
 * which group or unit was touched. Group links open server pages through a VIEW intent, while unit
 * buttons delete the stored entry or move the host activity's map to that parcel.
 */
package com.syletia.LandUseControlSystem.tablet;

import util.CommonUtil;
import common.InterestUnitView;
import common.InterestGroupView;

import region.LandValueRecord;
import region.LandApi;

import com.syletia.LandUseControlSystem.R;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class InterestFragment extends Fragment {

    /**
     * Host activity whose bridge, flags and panel the notify and search buttons drive; it must be
     * non-null before either button is pressed.
     */
    protected MainActivity mainActivity;
    private LinearLayout listContainer;
    private Button actionButton;
    /**
     * Holds one ParcelRecord per cursor row that has all four columns non-null, in cursor order.
     */
    private List rawRecords;
    /**
     * Holds one ParcelGroup per distinct root code, in first-seen order; it is rebuilt on every
     * load.
     */
    private List groups;
    /**
     * The values 1 to 3 below are stored in ButtonTag.type so the shared clickListener knows which
     * unit button fired.
     */
    private final int MODE_NONE = 0;
    private final int MODE_DELETE = 1;
    private final int MODE_NOTIFY = 2;
    private final int MODE_SEARCH = 3;
    private int requestCode = 101;

    public InterestFragment() {
        this.rawRecords = new ArrayList();
        this.groups = new ArrayList();
    }

    /**
     * One stored row, copied unchanged from the cursor.
     */
    public class ParcelRecord {
        String rootPnu = "";
        String pnu = "";
        String rootAddress = "";
        String address = "";
    }

    /**
     * One root parcel; pnu holds the root code, and noticeFrom and noticeTo keep the counts as
     * text.
     */
    public class ParcelGroup {
        String pnu = "";
        String address = "";
        String noticeFrom = "";
        String noticeTo = "";
        List units = new ArrayList();
    }

    /**
     * One saved parcel under a group; shortAddress is fullAddress with the group's address prefix
     * removed.
     */
    public class ParcelUnit {
        String rootPnu = "";
        String pnu = "";
        String fullAddress = "";
        String shortAddress = "";
        String groupAddress = "";
    }

    /**
     * Tag for a group's count label and icon, so the touch listener can reach the group and its
     * row view.
     */
    public class ActionTag {
        int type;
        ParcelGroup group;
        InterestGroupView row;
    }

    /**
     * Tag for a unit button, pairing a MODE_ value with the unit it acts on.
     */
    public class ButtonTag {
        int type;
        ParcelUnit unit;
    }

    /**
     * Resets both lists and then either shows a placeholder, builds at once, or defers building to
     * the handler.
     */
    private void loadRecords() {
        this.rawRecords.clear();
        this.groups.clear();
        // A null cursor returns with both lists empty and nothing added to the container.
        Cursor dbCursor = CommonUtil.getConcernList2(this.getActivity());
        if (dbCursor == null) {
            return;
        } else if (dbCursor.getCount() < 1) {
            // With zero rows, one centered placeholder TextView fills the container and groups
            // stays empty.
            TextView emptyText = new TextView(this.getActivity());
            emptyText.setText("\n\n\n\ub4f1\ub85d\ub41c \uad00\uc2ec\uc9c0\uc5ed\uc774 \uc5c6\uc2b5\ub2c8\ub2e4.");
            emptyText.setTextSize(20.0f);
            emptyText.setTextColor(Color.rgb(57, 93, 105));
            emptyText.setGravity(Gravity.CENTER);
            this.listContainer.addView(emptyText, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            return;
        } else {
            // Collects each distinct root code once, in first-seen order; rows with roots A, B, A
            // give [A, B]. This list is what gets sent to the count request.
            List rootPnuList = new ArrayList();
            int rootPnuIndex = dbCursor.getColumnIndex("root_pnu");
            int pnuIndex = dbCursor.getColumnIndex("pnu");
            int rootAddressIndex = dbCursor.getColumnIndex("root_address");
            int addressIndex = dbCursor.getColumnIndex("address");
            // The row the cursor is on is read before the first move, so the cursor must already
            // sit on its first row when it is returned.
            do {
                String rootPnu = dbCursor.getString(rootPnuIndex);
                String pnu = dbCursor.getString(pnuIndex);
                String rootAddress = dbCursor.getString(rootAddressIndex);
                String address = dbCursor.getString(addressIndex);
                // A row with any null column is skipped entirely, both from rawRecords and from
                // rootPnuList.
                if (rootPnu != null && pnu != null && rootAddress != null && address != null) {
                    if (!rootPnuList.contains(rootPnu)) {
                        rootPnuList.add(rootPnu);
                    }
                    ParcelRecord pr = new ParcelRecord();
                    pr.rootPnu = rootPnu;
                    pr.pnu = pnu;
                    pr.rootAddress = rootAddress;
                    pr.address = address;
                    this.rawRecords.add(pr);
                }
            } while (dbCursor.moveToNext());
            // The property defaults to "true", so an unset value also takes the asynchronous path.
            // The return stops groups from being built here as well as in the handler.
            if (CommonUtil.getProperty("ChangeNoti", "true").equals("true")) {
                LandApi.requestGosiInfo(rootPnuList, this.handler, getActivity());
                return;
            }
            this.buildGroups();
            this.renderGroups();
            return;
        }
    }

    // message 5000 carries the notice info list for the registered areas
    private Handler handler = new Handler() {
        // Stores the delivered list in infoList, which buildGroups reads, then builds and renders.
        // The Handler is created with the fragment, so it runs on the looper of the thread that
        // constructs the fragment.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 5000) {
                infoList = (List)msg.obj;
                for (int i = 0; i < infoList.size(); i++) {
                    LandValueRecord info = (LandValueRecord)infoList.get(i);
                }
                buildGroups();
                renderGroups();
            }
        }
    };

    /**
     * Null until the first 5000 message arrives. It is not cleared on reload, so a later build
     * with ChangeNoti off reuses the last list received.
     */
    List infoList = null;

    /**
     * Linear scan that matches against g.pnu, which holds the group's root code.
     */
    private boolean containsGroup(String rootPnu) {
        for (int i = 0; i < this.groups.size(); i++) {
            ParcelGroup g = (ParcelGroup)this.groups.get(i);
            if (rootPnu.equals(g.pnu)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Groups rawRecords by rootPnu. For example, records (A,a1), (A,a2), (B,b1) give group A with
     * units a1 and a2, then group B with b1. groups is not cleared here, so this relies on
     * loadRecords having cleared it first.
     */
    private void buildGroups() {
        int i;
        for (i = 0; i < this.rawRecords.size(); i++) {
            ParcelRecord pr = (ParcelRecord)this.rawRecords.get(i);
            if (!this.containsGroup(pr.rootPnu)) {
                ParcelGroup pg = new ParcelGroup();
                pg.address = pr.rootAddress;
                pg.pnu = pr.rootPnu;
                // The first infoList entry with the same root supplies the hearing count as
                // noticeFrom and the notice count as noticeTo. If the list is non-empty but has no
                // match, both keep their "" default; only a null or empty list yields "0".
                if (this.infoList != null && this.infoList.size() > 0) {
                    for (int j = 0; j < this.infoList.size(); j++) {
                        LandValueRecord info = (LandValueRecord)this.infoList.get(j);
                        if (pr.rootPnu.equals(info.getRootPnu())) {
                            pg.noticeFrom = info.getHearingCount();
                            pg.noticeTo = info.getNoticeCount();
                            break;
                        }
                    }
                } else {
                    pg.noticeFrom = "0";
                    pg.noticeTo = "0";
                }

                // Rescans every record for each new root, so building costs quadratic time in the
                // row count.
                List units = new ArrayList();

                for (int j = 0; j < this.rawRecords.size(); j++) {
                    ParcelRecord apr = (ParcelRecord)this.rawRecords.get(j);
                    if (pr.rootPnu.equals(apr.rootPnu)) {
                        // rootAddress is the group address minus its last space-separated word, so
                        // "X Y Z" becomes "X Y".
                        int startIndex = pg.address.lastIndexOf(' ');
                        String rootAddress = pg.address.substring(0, startIndex);
                        ParcelUnit u = new ParcelUnit();
                        u.rootPnu = apr.rootPnu;
                        u.pnu = apr.pnu;
                        u.fullAddress = apr.address;
                        // replaceAll treats rootAddress as a regex and removes every match. A unit
                        // "X Y W" under root prefix "X Y" becomes " W", keeping the leading space.
                        u.shortAddress = u.fullAddress.replaceAll(rootAddress, "");
                        u.groupAddress = pr.rootAddress;
                        units.add(u);
                    }
                }

                pg.units = units;
                this.groups.add(pg);
            }
        }

    }

    /**
     * Builds one group row followed by its unit rows for each group, then adds a bottom spacer.
     * Listeners are bound here through tags rather than per-item closures, except for the icon.
     */
    private void renderGroups() {
        // Clears the container first, so calling this twice never stacks duplicate rows.
        this.listContainer.removeAllViews();

        for (int i = 0; i < this.groups.size(); i++) {
            ParcelGroup pg = (ParcelGroup)this.groups.get(i);
            InterestGroupView group = new InterestGroupView(this.getActivity());

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            TextView tv = (TextView)group.findViewById(R.id.address);
            // When the address ends with the checked character, its last two characters are cut
            // and the result is trimmed; a 10-character address keeps its first 8. This rewrites
            // pg.address itself, which later links then encode.
            if (pg.address.lastIndexOf("\uc0b0") == pg.address.length() -1) {
                int ix = pg.address.length();
                pg.address = pg.address.substring(0, ix - 2).trim();
            }

            // The label shows the address up to its last space, dropping the final word.
            tv.setText(pg.address.substring(0, pg.address.lastIndexOf(' ')));
            tv = (TextView)group.findViewById(R.id.nn);
            // Only noticeTo is shown. The touch listener later resets this label to "0" once its
            // page is opened.
            tv.setText(pg.noticeTo);
            // Both the count label and the icon get type 1 tags holding the group and its row. The
            // touch listener picks its page from the type.
            InterestFragment.ActionTag at1 = new InterestFragment.ActionTag();
            at1.type = 1;
            at1.group = pg;
            at1.row = group;
            tv.setTag(at1);
            tv.setOnTouchListener(this.touchListener);
            // The icon shows a confirmation dialog, and only the positive button opens the page.
            ImageButton fb = (ImageButton)group.findViewById(R.id.fb_icon);
            at1 = new InterestFragment.ActionTag();
            at1.type = 1;
            at1.group = pg;
            at1.row = group;
            fb.setTag(at1);
            fb.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(InterestFragment.this.getActivity());
                    builder.setMessage("\ud1a0\uc9c0\uc774\uc74c \ubaa8\ubc14\uc77c\uc6f9\ud398\uc774\uc9c0\ub85c \uc774\ub3d9\ud569\ub2c8\ub2e4.").setPositiveButton("\ud655\uc778", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Both codes are 10 characters long; for example, a root code starting
                            // "1111…" gives sido "1100000000" and sigungu "1111000000".
                            String sido = pg.pnu.substring(0, 2) + "00000000";
                            String sigungu = pg.pnu.substring(0, 4) + "000000";
                            // The full root code is passed as selSggCd, with the derived codes as
                            // select2 and select3, on the server returned by LandApi.getServer().
                            String url = String.format(LandApi.getServer() + "/web/gs/gv/gvGosiList.jsp?selSggCd=%s&select2=%s&select3=%s", new Object[]{pg.pnu, sido, sigungu });
                            Uri u = Uri.parse(url);
                            Intent intent = new Intent("android.intent.action.VIEW", u);
                            InterestFragment.this.startActivity(intent);
                        }
                    }).setNegativeButton("\ucde8\uc18c", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    }).show();
                }
            });

            // The group row is added before its units, so the units appear beneath it in the
            // vertical container.
            this.listContainer.addView(group, layoutParams);
            List units = pg.units;

            for (int j = 0; j < units.size(); j++) {
                InterestFragment.ParcelUnit u = (InterestFragment.ParcelUnit)units.get(j);
                InterestUnitView unit = new InterestUnitView(this.getActivity());
                ImageButton deleteBtn = (ImageButton)unit.findViewById(R.id.delete_btn);
                TextView address = (TextView)unit.findViewById(R.id.unit_address);
                ImageButton notiBtn = (ImageButton)unit.findViewById(R.id.noti_btn);
                ImageButton arrowBtn = (ImageButton)unit.findViewById(R.id.arrow_btn);
                ImageView line = (ImageView)unit.findViewById(R.id.line);
                // The last unit of each group hides its divider; INVISIBLE still keeps the space
                // the line would take.
                if (j == units.size() - 1) {
                    line.setVisibility(View.INVISIBLE);
                }

                // Each of the three buttons gets its own tag pointing at the same unit, and one
                // shared listener dispatches on type.
                InterestFragment.ButtonTag deleteTag = new InterestFragment.ButtonTag();
                deleteTag.type = MODE_DELETE;
                deleteTag.unit = u;
                deleteBtn.setTag(deleteTag);
                InterestFragment.ButtonTag notifyTag = new InterestFragment.ButtonTag();
                notifyTag.type = MODE_NOTIFY;
                notifyTag.unit = u;
                notiBtn.setTag(notifyTag);
                InterestFragment.ButtonTag searchTag = new InterestFragment.ButtonTag();
                searchTag.type = MODE_SEARCH;
                searchTag.unit = u;
                arrowBtn.setTag(searchTag);
                deleteBtn.setOnClickListener(InterestFragment.this.clickListener);
                notiBtn.setOnClickListener(InterestFragment.this.clickListener);
                arrowBtn.setOnClickListener(InterestFragment.this.clickListener);
                address.setText(u.shortAddress);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                this.listContainer.addView(unit, params);
            }
        }

        // A white spacer is appended after the last group; its height of 25 is in pixels, not dp.
        LinearLayout layout = new LinearLayout(this.getActivity());
        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.setBackgroundColor(Color.WHITE);
        lParams.height = 25;
        this.listContainer.addView(layout, lParams);
    }

    /**
     * Attached to each group's count label. It returns false, so the touch is not consumed and the
     * view still sees the event.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            final TextView txt = (TextView)view;
            final InterestFragment.ActionTag tag = (InterestFragment.ActionTag) txt.getTag();

            AlertDialog.Builder builder = new AlertDialog.Builder(InterestFragment.this.getActivity());
            builder.setMessage("\ud1a0\uc9c0\uc774\uc74c \ubaa8\ubc14\uc77c\uc6f9\ud398\uc774\uc9c0\ub85c \uc774\ub3d9\ud569\ub2c8\ub2e4.").setPositiveButton("\ud655\uc778", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    String url = "";
                    // Type 1 opens the map board page and records today's date under
                    // "<root>/gosi". Other types open the hearing page and record it under
                    // "<root>/listen".
                    if(tag.type == 1) {
                        try {
                            // The address is URL-encoded as EUC-KR before it goes into the query
                            // string.
                            url = String.format(LandApi.getServer() + "/web/actreg/mapboard/ArMapBoardList.jsp?area=%s&selSggCd=%s&flag=m", new Object[]{URLEncoder.encode(tag.group.address, "euc-kr"), tag.group.pnu});
                        } catch (UnsupportedEncodingException e) {
                        }

                        // The date is saved as year-month-day with dashes, keyed by the group's
                        // root code.
                        Date ilDate = new Date();
                        String ilDateStr = (new SimpleDateFormat("yyyy-MM-dd")).format(ilDate);
                        CommonUtil.saveProperty(tag.group.pnu + "/gosi", ilDateStr);
                    } else {
                        try {
                            url = String.format(LandApi.getServer() + "/web/cp/hr/hrPeopleHearList.jsp?area=%s&selSggCd=%s&select2=%s&select3=%s", new Object[]{URLEncoder.encode(tag.group.address, "euc-kr"), tag.group.pnu});
                        } catch (UnsupportedEncodingException e) {
                        }

                        Date ilDate = new Date();
                        String ilDateStr = (new SimpleDateFormat("yyyy-MM-dd")).format(ilDate);
                        CommonUtil.saveProperty(tag.group.pnu + "/listen", ilDateStr);
                    }

                    // Cancels the notification with id 0, whichever group was tapped.
                    NotificationManager nm = (NotificationManager)InterestFragment.this.getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
                    int notiCode = 0;
                    nm.cancel(notiCode);
                    // Resets the displayed count to "0" before the page opens; the stored data is
                    // not changed here.
                    txt.setText("0");
                    Uri u = Uri.parse(url);
                    Intent intent = new Intent("android.intent.action.VIEW", u);
                    InterestFragment.this.startActivity(intent);
                }
            }).setNegativeButton("\ucde8\uc18c", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                }
            }).show();
            return false;
        }
    };

    /**
     * Dispatches unit buttons on ButtonTag.type: delete asks for confirmation, notify asks and
     * then loads the parcel, and search moves the map at once.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ButtonTag tag = (ButtonTag)view.getTag();
            InterestFragment.ParcelUnit unit = tag.unit;
            // A tag without a unit does nothing.
            if(unit == null)
                return;

            if(tag.type == InterestFragment.this.MODE_DELETE) {
                AlertDialog.Builder builder = new AlertDialog.Builder(InterestFragment.this.getContext());
                builder.setMessage("\uc0ad\uc81c\ud558\uc2dc\uaca0\uc2b5\ub2c8\uae4c?").setCancelable(false).setPositiveButton("\uc0ad\uc81c", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Deletes by the unit's own code. If no entry for its root remains, both
                        // date properties for that root are cleared by saving null.
                        CommonUtil.deleteConcern(InterestFragment.this.getActivity(), unit.pnu);
                        if (!CommonUtil.isRootConcernExists(InterestFragment.this.getActivity(), unit.rootPnu)) {
                            CommonUtil.saveProperty(unit.rootPnu + "/listen", null);
                            CommonUtil.saveProperty(unit.rootPnu + "/gosi", null);
                        }
                        // Clears and reloads, the same as refresh, so the deleted row and any
                        // now-empty group disappear.
                        InterestFragment.this.listContainer.removeAllViews();
                        InterestFragment.this.loadRecords();
                    }
                }).setNegativeButton("\ucde8\uc18c", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            } else if(tag.type == InterestFragment.this.MODE_NOTIFY) {
                AlertDialog.Builder builder = new AlertDialog.Builder(InterestFragment.this.getActivity());
                builder.setMessage("\uaddc\uc81c\ud604\ud669\uc815\ubcf4\ub97c \uc870\ud68c\ud558\uc2dc\uaca0\uc2b5\ub2c8\uae4c?").setTitle("\ud1a0\uc9c0\uc774\uc74c").setPositiveButton("\ud655\uc778", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The code needs at least 19 characters. Characters 0–9 are the dong code,
                        // 10 is the flag, 11–14 are the main number and 15–18 are the sub number,
                        // so "…0012" + "0003" gives 12 and 3.
                        String dongCode = unit.pnu.substring(0,10);
                        String mountainFlag = unit.pnu.substring(10, 11);
                        String mainDigits = unit.pnu.substring(11,15);
                        String subDigits = unit.pnu.substring(15, 19);

                        // parseInt drops leading zeros, so "0012" is passed as "12".
                        int mainNumber = Integer.parseInt(mainDigits);
                        int subNumber = Integer.parseInt(subDigits);

                        // Order matters: infoShown is set, the search runs, the code is stored,
                        // the parcel loads, then the panel toggles.
                        mainActivity.infoShown = true;
                        mainActivity.bridge.searchAddress(dongCode, mountainFlag, String.valueOf(mainNumber), String.valueOf(subNumber));
                        // searchAddress blanks the code, so it is set after the move.
                        mainActivity.pnuCode = unit.pnu;
                        mainActivity.loadSelectedParcel();

                        // Toggles the interest panel after the parcel has been loaded.
                        mainActivity.toggleInterestPanel();
                    }
                }).setNegativeButton("\ucde8\uc18c", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                }).show();
            } else if(tag.type == InterestFragment.this.MODE_SEARCH) {
                String dongCode = unit.pnu.substring(0,10);
                String mountainFlag = unit.pnu.substring(10, 11);
                String mainDigits = unit.pnu.substring(11,15);
                String subDigits = unit.pnu.substring(15, 19);
                int mainNumber = Integer.parseInt(mainDigits);
                int subNumber = Integer.parseInt(subDigits);
                // Unlike notify, search sets infoShown only when a location is already selected,
                // and it neither stores pnuCode nor loads the parcel.
                if(mainActivity.isLocationSelected()){
                    mainActivity.infoShown = true;
                }

                // The full address text is set before the search runs.
                mainActivity.bridge.setAddressText(unit.fullAddress);
                mainActivity.bridge.searchAddress(dongCode, mountainFlag, String.valueOf(mainNumber), String.valueOf(subNumber));
                mainActivity.toggleInterestPanel();
            }
        }
    };

    /**
     * Opens the map board list page with no query parameters.
     */
    public void gojiPress(View v) {
        Uri u = Uri.parse(LandApi.getServer() + "/web/actreg/mapboard/ArMapBoardList.jsp");
        Intent intent = new Intent("android.intent.action.VIEW", u);
        this.startActivity(intent);
    }

    /**
     * listContainer must be assigned here, because refresh and loadRecords use it from onResume
     * onward. The layout is inflated with attachToRoot false.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.panel_interest, container, false);
        this.listContainer = (LinearLayout)view.findViewById(R.id.list_container);
        this.actionButton = (Button)view.findViewById(R.id.action_button);
        return view;
    }

    /**
     * Each resume reloads from the store, so the list always reflects the current saved entries.
     */
    public void onResume() {
        super.onResume();
        refresh();
    }

    /**
     * Clears and reloads the list, so store changes made elsewhere show up here; also called when
     * MainActivity opens the interest panel.
     */
    public void refresh() {
        this.listContainer.removeAllViews();
        this.loadRecords();
    }

}
