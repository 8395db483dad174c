/*
 * Runs the first step of writing a question. The user picks a leader either from the device
 * location or by going from province to city to a leader list. They then write a title and body,
 * each limited by GBK byte length, may attach one photo, and submit. FetchAreaOrLeaderPresenter
 * answers through the onFetch callbacks, and each answer fills an adapter or the labels; leader
 * answers also fill the shared askEditForm. Submit copies text and photo path into that form only
 * after checkCanSubmit passes. The body is mirrored into a static field, so a new instance starts
 * with the last draft.
 */
package com.gartefen.activity.ui.ask;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.gartefen.activity.R;
import com.gartefen.activity.adapter.Ask2CitysAdapter;
import com.gartefen.activity.adapter.Ask2LeaderAdapter;
import com.gartefen.activity.ui.ReleaseRulesForQuestionActivity;
import com.gartefen.activity.widget.ExpandableHeightGridView;
import com.gartefen.base.App;
import com.gartefen.entry.AskAreaOrLeader;
import com.gartefen.entry.AskEditForm;
import com.gartefen.entry.Photo;
import com.gartefen.manager.StyleManager;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.pdframework.util.CommonUtils;
import com.gartefen.pdframework.util.StringUtils;
import com.gartefen.pdframework.util.ToastUtils;
import com.gartefen.utils.AnimUtils;
import com.gartefen.utils.MLog;
import com.gartefen.utils.UploadPhotoHelper;

import java.util.ArrayList;
import java.util.List;

import zenmero.premission.PermissionsResultAction;
import zenmero.premission.PermissionsUtils;

/**
 * Implements the two fetch callback interfaces so the presenter built in onCreate can deliver
 * province, city and leader lists and the located leader back into this screen.
 */
public class AskEditStep1Activity extends BaseAskActivity implements FetchAreaImpl, FetchLeaderIImpl {


    private TextView tv_submit;
    private ImageView iv_back;
    private ImageView iv_help;
    private TextView tv_agree;
    private RelativeLayout layout1;
    private TextView tv1;
    private TextView tv_relocate;
    private TextView tv_leader;

    private RelativeLayout layout2;
    private FrameLayout layout3;
    private TextView tv_say;
    private EditText ed_title;
    private EditText ed_content;
    private TextView tv_char_number;
    private TextView tv_clean;
    private RelativeLayout layout_expand;
    private ImageView iv_arrow;

    private RelativeLayout layout_province_label;
    private TextView tv_province;
    private GridView gv_province;
    private ImageView iv_province_arrow;

    private RelativeLayout layout_leaders;
    private RelativeLayout layout_normal;

    private TextView tv_city;
    private GridView gv_city;
    private RelativeLayout layout_city_label;
    private ImageView iv_city_arrow;

    private ListView lv_leader;
    private Button btn_leader_ok;

    private ScrollView scrollView;


    private Ask2CitysAdapter provinceAdapter;
    private Ask2CitysAdapter cityAdapter;
    private Ask2LeaderAdapter leaderAdapter;

    private FetchAreaOrLeaderPresenter fetchAreaOrLeaderPresenter;
    /**
     * Collects the submission. gid and leader_name are written whenever a leader is picked or
     * located, title, content and upload file only on a successful submit click; an empty gid
     * blocks submitting.
     */
    private AskEditForm askEditForm = new AskEditForm();
    /**
     * Last leader from the location lookup or a list tap; the OK button copies it into the form,
     * and showCitys uses its province to load cities.
     */
    private AskAreaOrLeader tempLeader;
    private AskAreaOrLeader tempProvince;
    private EditAskPresenter editAskPresenter;
    private UploadPhotoHelper uploadPhotoHelper;
    /**
     * True once a non-null city list has arrived and false after a location result; while false,
     * opening the city grid fetches cities for the located leader's province.
     */
    private boolean isGetCitysByClickProvince = false;
    /**
     * Static, so the draft body outlives this activity instance within the process; it is written
     * on every body change and read back in init.
     */
    public  static String backupContent="";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 closes the screen whatever the result code; every other request code is
        // passed to the photo helper.
        if (requestCode == 0) {
            finish();
            return;
        }
        uploadPhotoHelper.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v2_ask_edit_step1);
        editAskPresenter = new EditAskPresenter();
        fetchAreaOrLeaderPresenter = new FetchAreaOrLeaderPresenter(this, this);
        // The helper must exist before bindViews, which hands it the photo grid and caps it at one
        // image.
        uploadPhotoHelper = new UploadPhotoHelper(this);
        bindViews();
        // init creates the adapters that setListener attaches listeners to, so init has to run
        // first or those calls would hit null adapters.
        init();
        setListener();

        // With the location permission already held, the located leader is requested at once;
        // otherwise the request waits for the user's answer, and a denial only shows a toast.
        if (PermissionsUtils.checkPermission(this, PermissionsUtils.LocaledNeedPermissions)) {
            fetchAreaOrLeaderPresenter.fetchLeaderByLocate();
        } else {
            PermissionsUtils.requestLocaledNeedPermissions(this, new PermissionsResultAction() {
                @Override
                public void onGranted() {
                    fetchAreaOrLeaderPresenter.fetchLeaderByLocate();
                }

                @Override
                public void onDenied(String permission) {
                    ToastUtils.show(AskEditStep1Activity.this, "由于您没有授权无法获取位置信息");
                }
            });
        }
        // Provinces load whether or not location is allowed, so manual selection always has data.
        fetchAreaOrLeaderPresenter.fetchAllProvinces();
    }

    private void init() {
        ed_title.setText("");
        // Restores the body draft kept in the static field; setting it fires the body watcher,
        // which recomputes the counter.
        ed_content.setText(""+backupContent);
        provinceAdapter = new Ask2CitysAdapter(this, 1);
        gv_province.setAdapter(provinceAdapter);
        cityAdapter = new Ask2CitysAdapter(this, 2);
        gv_city.setAdapter(cityAdapter);
        leaderAdapter = new Ask2LeaderAdapter(this);
        lv_leader.setAdapter(leaderAdapter);
        StyleManager.getInstance().setListViewDivider(lv_leader, R.drawable.virtual_line, R.drawable.virtual_line_night);
        StyleManager.getInstance().setViewBackground(layout2, R.drawable.ask2_frame, R.drawable.ask2_frame_night);
        StyleManager.getInstance().setViewBackground(ed_content, R.drawable.btn_ask_field_bg, R.drawable.btn_ask_field_bg_night);
        StyleManager.getInstance().setViewBackground(ed_title, R.drawable.btn_ask_field_bg, R.drawable.btn_ask_field_bg_night);
        // layout2 gets a background twice here; the later call is the one left in effect.
        StyleManager.getInstance().setViewBackground(layout2, R.drawable.btn_ask_field_bg, R.drawable.btn_ask_field_bg_night);

    }

    private void bindViews() {

        tv_submit = (TextView) findViewById(R.id.tv_submit);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_help = (ImageView) findViewById(R.id.iv_help);
        tv_agree = (TextView) findViewById(R.id.tv_agree);
        layout1 = (RelativeLayout) findViewById(R.id.layout1);

        tv1 = (TextView) findViewById(R.id.tv1);
        tv_relocate = (TextView) findViewById(R.id.tv_relocate);
        tv_leader = (TextView) findViewById(R.id.tv_leader);

        layout1 = (RelativeLayout) findViewById(R.id.layout1);

        layout2 = (RelativeLayout) findViewById(R.id.layout2);
        layout3 = (FrameLayout) findViewById(R.id.layout3);
        tv_say = (TextView) findViewById(R.id.tv_say);
        ed_title = (EditText) findViewById(R.id.ed_title);
        ed_content = (EditText) findViewById(R.id.ed_content);
        tv_char_number = (TextView) findViewById(R.id.tv_char_number);
        tv_clean = (TextView) findViewById(R.id.tv_clean);
        layout_expand = (RelativeLayout) findViewById(R.id.layout_expand);
        iv_arrow = (ImageView) findViewById(R.id.iv_arrow);


        layout_province_label = (RelativeLayout) findViewById(R.id.layout_province_label);
        tv_province = (TextView) findViewById(R.id.tv_province);
        gv_province = (GridView) findViewById(R.id.gv_province);

        iv_province_arrow = (ImageView) findViewById(R.id.iv_province_arrow);


        layout_leaders = (RelativeLayout) findViewById(R.id.layout_leaders);
        layout_normal = (RelativeLayout) findViewById(R.id.layout_normal);
        tv_city = (TextView) findViewById(R.id.tv_city);
        gv_city = (GridView) findViewById(R.id.gv_city);
        layout_city_label = (RelativeLayout) findViewById(R.id.layout_city_label);
        iv_city_arrow = (ImageView) findViewById(R.id.iv_city_arrow);
        lv_leader = (ListView) findViewById(R.id.lv_leader);
        btn_leader_ok = (Button) findViewById(R.id.btn_leader_ok);
        scrollView = (ScrollView) findViewById(R.id.scrollView);

        ExpandableHeightGridView gridView = (ExpandableHeightGridView) findViewById(R.id.gridView);
        // setMaxImgCount(1) limits the attachment to a single photo, matching submit, which reads
        // only the first entry.
        uploadPhotoHelper.setGridView(gridView);
        uploadPhotoHelper.setMaxImgCount(1);
    }


    private void setListener() {

        // The title is capped at 44 GBK bytes, for example 22 Chinese characters or 44 ASCII
        // letters.
        ed_title.addTextChangedListener(new MAXBytesLengthTextWatcher(ed_title,44));

        // The body is capped at 2000 GBK bytes; this subclass also updates the draft copy and the
        // visible counter after each change.
        ed_content.addTextChangedListener(new MAXBytesLengthTextWatcher(ed_content,2000) {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                // Runs after the cap in onTextChanged, so both the draft and the counter see the
                // already truncated text.
                backupContent=""+ed_content.getText();
                String currentContent = ed_content.getText().toString();
                float length = 0;
                // Counts a character as 1 when it takes two GBK bytes and as 0.5 otherwise, so
                // 2000 bytes show as 1000. For example "ab中" gives 0.5 + 0.5 + 1 = 2, and "a中"
                // gives 1.5, which floors to 1.
                for (char word : currentContent.toCharArray()) {
                    if (StringUtils.getBytesLength(String.valueOf(word), "GBK") == 2) {
                        length++;
                    } else {
                        length += 0.5f;
                    }
                }
                tv_char_number.setText((int) Math.floor(length) + "/1000");
            }
        });

        tv_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTrace.onClickEvent(view);
                // Clearing goes through the watcher, so the static draft empties and the counter
                // drops to 0/1000; the cap is skipped for empty text.
                ed_content.setText("");
            }
        });

        layout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTrace.onClickEvent(view);
                // Hides the keyboard before toggling the selector panel so the panel is not
                // covered.
                CommonUtils.hideKeyBoard2(layout2, App.getInstance());
                showOrHideExpand();
            }
        });
        layout_province_label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTrace.onClickEvent(view);
                showProvinces();
            }
        });

        provinceAdapter.setOnProvinceSelectedListener(new Ask2CitysAdapter.OnProvinceSelectedListener() {
            @Override
            public void onProvinceSelected(AskAreaOrLeader area) {

                tv_province.setText(area.getName());
                // A new province makes any chosen city stale, so the city selection and label are
                // cleared before that province's cities are requested; the list arrives in
                // onFetchAllCitys.
                cityAdapter.setSelect("");
                tv_city.setText("");
                fetchAreaOrLeaderPresenter.fetchAllCitys(area);
                gv_city.setVisibility(View.VISIBLE);
            }
        });

        layout_city_label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTrace.onClickEvent(view);
                showCitys();
            }
        });

        cityAdapter.setOnCitySelectedListener(new Ask2CitysAdapter.OnCitySelectedListener() {
            @Override
            public void onCitySelected(AskAreaOrLeader area) {

                tv_city.setText(area.getName());
                // The leader list for this city arrives through onFetchLeaders, which reveals the
                // leader section.
                fetchAreaOrLeaderPresenter.fetchAllLeaders(area);
            }
        });
        leaderAdapter.setOnLeaderSelectedListener(new Ask2LeaderAdapter.OnLeaderSelectedListener() {
            @Override
            public void onLeaderSelectedListener(AskAreaOrLeader leader) {
                tempLeader = leader;
                // A tap on a leader writes it into the form at once, so submit works even if the
                // OK button is never pressed.
                askEditForm.setGid(tempLeader.getId());
                askEditForm.setLeader_name(tempLeader.getName());
                tv_leader.setText(tempLeader.getName());
            }
        });

        btn_leader_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTrace.onClickEvent(view);
                // Repeats the form update for tempLeader, which may come from the location lookup
                // rather than a tap; with no leader at all, the panel still closes.
                if (tempLeader != null) {
                    askEditForm.setGid(tempLeader.getId());
                    askEditForm.setLeader_name(tempLeader.getName());
                    tv_leader.setText(tempLeader.getName());
                }
                hideExpand();
                // Returns to the top after collapsing, where the chosen leader and the text fields
                // are.
                scrollView.scrollTo(0, 0);
            }
        });

        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTrace.onClickEvent(view);

                if (checkCanSubmit()) {
                    // Concatenating with an empty string turns the Editable into a plain String
                    // for the form.
                    askEditForm.setTitle("" + ed_title.getText());
                    askEditForm.setContent("" + ed_content.getText());
                    List<Photo> photos = uploadPhotoHelper.getPhotoForUpload();
                    // The upload file is set only when a non-null first photo exists. Otherwise
                    // it is cleared, so a photo removed since an earlier submit is not sent.
                    askEditForm.setUploadfile(null);
                    if (photos != null && photos.size() > 0 && photos.get(0) != null) {
                        askEditForm.setUploadfile(photos.get(0).getPath());
                    }
                    // askEditForm is reused across clicks, so every field a later submit depends
                    // on has to be rewritten above before this call.
                    editAskPresenter.submitStep1(AskEditStep1Activity.this, askEditForm);
                }

            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTrace.onClickEvent(view);
                back();
            }
        });
        iv_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTrace.onClickEvent(view);
                startActivity(new Intent(AskEditStep1Activity.this, AskHelpActivity.class));
            }
        });

        tv_relocate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTrace.onClickEvent(view);
                // Same permission flow as in onCreate; a granted relocation ends in
                // onFetchLeadersByLocation, which replaces any leader picked by hand.
                if (PermissionsUtils.checkPermission(AskEditStep1Activity.this, PermissionsUtils.LocaledNeedPermissions)) {
                    fetchAreaOrLeaderPresenter.fetchLeaderByLocate();
                } else {
                    PermissionsUtils.requestLocaledNeedPermissions(AskEditStep1Activity.this, new PermissionsResultAction() {
                        @Override
                        public void onGranted() {
                            fetchAreaOrLeaderPresenter.fetchLeaderByLocate();
                        }

                        @Override
                        public void onDenied(String permission) {
                            ToastUtils.show(AskEditStep1Activity.this, "由于您没有授权无法获取位置信息");
                        }
                    });
                }

            }
        });

        tv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTrace.onClickEvent(view);
                startActivity(new Intent(AskEditStep1Activity.this, ReleaseRulesForQuestionActivity.class));
            }
        });
    }


    @Override
    public void onFetchAllProvinces(ArrayList<AskAreaOrLeader> data) {
        addAllProvince(data);
    }

    @Override
    public void onFetchAllCitys(ArrayList<AskAreaOrLeader> data) {
        // A null list leaves the flag as it was but is still passed to the adapter.
        if (data != null) {
            isGetCitysByClickProvince = true;
        }
        addAllCitys(data);
    }


    @Override
    public void onFetchLeaders(ArrayList<AskAreaOrLeader> data) {
        MLog.list("onFetchLeaders data=", data);
        showLeaders(data);
    }

    @Override
    public void onFetchLeadersByLocation(String province, String city, AskAreaOrLeader leader) {
        MLog.i("onFetchLeadersByLocation()=" + leader);
        if (leader != null) {
            // Clearing the flag makes the next opening of the city grid fetch cities for the
            // located province instead of showing an older list.
            isGetCitysByClickProvince = false;
            tempLeader = leader;
            tv_leader.setText(tempLeader.getName());
            if (leader.getProvince() != null) {
                tv_province.setText("" + leader.getProvince().getName());
            }
            if (leader.getCity() != null) {
                tv_city.setText("" + leader.getCity().getName());
            }
            // Province and city selections and the city list are cleared because the labels now
            // show the located area, not a tapped one.
            provinceAdapter.setSelect("");
            cityAdapter.setSelect("");
            cityAdapter.cleanData();
            askEditForm.setGid(tempLeader.getId());
            askEditForm.setLeader_name(tempLeader.getName());
            leaderAdapter.cleanData();//定位获取数据后，清空列表数据
            // Closes the selector panel so the located leader is visible and submit reappears.
            hideExpand();
        }

    }

    private void addAllProvince(ArrayList<AskAreaOrLeader> data) {
        provinceAdapter.setData(data);
    }



    private void addAllCitys(ArrayList<AskAreaOrLeader> data) {
        cityAdapter.setData(data);
    }

    private void showOrHideExpand() {
        if (layout_expand.getVisibility() == View.VISIBLE) {
            hideExpand();
        } else {
            showExpand();
        }

    }

    private void showExpand() {
        // Submit stays hidden while the selector is open. The visibility check keeps the arrow
        // from rotating again when the panel is already shown.
        tv_submit.setVisibility(View.INVISIBLE);
        if (layout_expand.getVisibility() != View.VISIBLE) {
            layout_expand.setVisibility(View.VISIBLE);
            AnimUtils.rotateUp(this, iv_arrow);
            btn_leader_ok.setVisibility(View.VISIBLE);
            layout_normal.setVisibility(View.GONE);
        }
    }

    private void hideExpand() {
        // Submit is made visible even when the panel is already closed; the rest runs only on a
        // real close.
        tv_submit.setVisibility(View.VISIBLE);
        if (layout_expand.getVisibility() == View.VISIBLE) {
            layout_expand.setVisibility(View.GONE);
            AnimUtils.rotateDown(this, iv_arrow);
            // The province and city grids collapse with the panel, and their arrows turn down, so
            // the next open starts folded.
            gv_province.setVisibility(View.GONE);
            AnimUtils.rotateDown(this, iv_province_arrow);
            gv_city.setVisibility(View.GONE);
            AnimUtils.rotateDown(this, iv_city_arrow);
            btn_leader_ok.setVisibility(View.GONE);
            layout_normal.setVisibility(View.VISIBLE);
        }
    }

    private void showProvinces() {
        if (gv_province.getVisibility() == View.VISIBLE) {
            gv_province.setVisibility(View.GONE);
            AnimUtils.rotateDown(this, iv_province_arrow);
        } else {
            gv_province.setVisibility(View.VISIBLE);
            AnimUtils.rotateUp(this, iv_province_arrow);
        }
    }

    private void showCitys() {
        if (gv_city.getVisibility() == View.VISIBLE) {
            MLog.i("gv_city height=" + gv_city.getHeight());
            gv_city.setVisibility(View.GONE);
            AnimUtils.rotateDown(this, iv_city_arrow);
        } else {
            gv_city.setVisibility(View.VISIBLE);
            AnimUtils.rotateUp(this, iv_city_arrow);
            // With no tempLeader there is no province to use, so the grid opens showing whatever
            // list the adapter already holds.
            if (!isGetCitysByClickProvince) {
                //如果不是点击省会返回的，就根据定位省获取数据
                if (tempLeader != null) {
                    fetchAreaOrLeaderPresenter.fetchAllCitys(tempLeader.getProvince());
                }
            }
        }
    }

    private void showLeaders(ArrayList<AskAreaOrLeader> data) {
        layout_leaders.setVisibility(View.VISIBLE);
        // The section is shown before the data is set so a new list is visible as soon as it
        // lands, even after an earlier clear.
        leaderAdapter.setData(data);
    }

    /**
     * Checks run in order, and only the first failure shows a toast: leader chosen, title present,
     * body present, then a body of at least 40 GBK bytes.
     */
    private boolean checkCanSubmit() {
        boolean rst = false;
        if (CheckUtils.isEmptyStr(askEditForm.getGid())) {

            ToastUtils.show(App.getInstance(), "请选择领导人");
        } else if (ed_title.getText() == null || CheckUtils.isEmptyStr(ed_title.getText().toString())) {

            ToastUtils.show(App.getInstance(), "请填写问题标题");
        } else if (ed_content.getText() == null || CheckUtils.isEmptyStr(ed_content.getText().toString())) {

            ToastUtils.show(App.getInstance(), "请填写问题内容");
        } else if (StringUtils.getBytesLength(ed_content.getText().toString(), "GBK") < 40) {
            ToastUtils.show(App.getInstance(), "最少20个字详细描述一下您的问题");

        } else {
            rst = true;
        }
        return rst;
    }


    /**
     * 能动态设置长度的TextWatcher
     *
     */
    private class MAXBytesLengthTextWatcher implements TextWatcher {

        /**
         * The field this watcher trims; the same instance removes and re-adds itself on it.
         */
        private EditText editText = null;
        private int maxBytesLength;//最大字节数

        public MAXBytesLengthTextWatcher(EditText editText, int length) {
            super();
            maxBytesLength = length;
            this.editText = editText;
        }


        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Measures the whole text, not just the inserted part, so a long paste is trimmed the
            // same way as typing.
            if (s != null && s.length() > 0)
                try {
                    String str = s.toString();
                    int n = StringUtils.getBytesLength(str, "GBK");
                    if(n>maxBytesLength){
                        // The watcher detaches before replacing the text so its own setText does
                        // not re-enter it; it then puts the cursor at the end and attaches again.
                        editText.removeTextChangedListener(this);
                        editText.setText(subStrByBytesLength(str, maxBytesLength));
                        editText.setSelection(editText.getText().length());
                        editText.addTextChangedListener(this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        public void afterTextChanged(Editable editable) {
        }

        /**
         * 获取指定字节数的字符串
         *
         * @param str
         * @param subBytesLength
         * @return
         */
        public String subStrByBytesLength(String str, int subBytesLength) {
            try{
                String rstStr = "";
                if (str == null) {
                    rstStr = "";
                } else {
                    // Starts from a prefix of at most subBytesLength characters, since each
                    // character takes at least one GBK byte and no longer prefix can fit;
                    // tempSubLength keeps the byte limit fixed.
                    int subStrLength = subBytesLength;
                    int tempSubLength = subBytesLength;
                    rstStr = str.substring(0, str.length() < subStrLength ? str.length() : subStrLength);
                    int subStrByetsL = StringUtils.getBytesLength(rstStr, "GBK");
                    // 如果截取的字节数超过上限（汉字为2个字节），则逐个减少字符重新截取
                    while (subStrByetsL > tempSubLength) {
                        subStrLength--;
                        int subSLengthTemp = subStrLength > str.length() ? str.length() : subStrLength;
                        rstStr = str.substring(0, subSLengthTemp);
                        subStrByetsL = StringUtils.getBytesLength(rstStr, "GBK");
                    }
                }
                return rstStr;
            }catch (Exception e){
                e.printStackTrace();
            }
            // Reached only after an exception, and returns the input unchanged, so the caller may
            // keep text over the limit.
            return str;
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards every permission result to PermissionsUtils. This class has no other handling
        // for the callbacks passed to requestLocaledNeedPermissions.
        PermissionsUtils.permissionsGrantResultsNotify(permissions, grantResults);
    }
}
