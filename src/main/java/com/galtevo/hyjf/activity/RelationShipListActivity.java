package com.galtevo.hyjf.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtevo.hyjf.R;
import com.galtevo.hyjf.entity.Contacts;
import com.galtevo.hyjf.util.ContactStatic;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 通讯录选择联系人：按首字母分组，右侧字母索引，点选后返回 contact_name / contact_phone
 */
public class RelationShipListActivity extends BaseActivity {

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.lv_listview)
    ListView lvListview;
    @BindView(R.id.main_contact_title)
    LinearLayout titleLayout;
    @BindView(R.id.main_contact_sortkey)
    TextView title;
    @BindView(R.id.section_toast_layout)
    RelativeLayout rlToast;
    @BindView(R.id.layout)
    LinearLayout llIndex;
    @BindView(R.id.section_toast_text)
    TextView tvToast;
    @BindView(R.id.to_add_contact)
    RelativeLayout mToAdd;
    @BindView(R.id.contact)
    RelativeLayout mContact;
    @BindView(R.id.progressbar)
    ProgressBar mProgressBar;
    @BindView(R.id.tip_for_permission)
    TextView tvTextView;

    private static final String INDEX = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";
    private final List<String[]> mList = new ArrayList<>();//{首字母, 姓名, 号码}
    private BaseAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relation_ship_list);
        ButterKnife.bind(this);
        llBack.setVisibility(View.VISIBLE);
        tvTitle.setText("选择联系人");
        initList();
        initIndex();
        mToAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI));
            }
        });
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            loadContacts();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 1);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            loadContacts();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadContacts();
        } else {
            //未授权：提示去设置中开启
            mProgressBar.setVisibility(View.GONE);
            mContact.setVisibility(View.GONE);
            tvTextView.setVisibility(View.VISIBLE);
        }
    }

    /*读取手机通讯录，同时存入ContactStatic供上传使用*/
    private void loadContacts() {
        mList.clear();
        Cursor cursor = getContentResolver().query(Phone.CONTENT_URI,
                new String[]{Phone.DISPLAY_NAME, Phone.NUMBER, Phone.SORT_KEY_PRIMARY}, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String name = cursor.getString(0), phone = cursor.getString(1), key = cursor.getString(2);
                if (name == null || phone == null) continue;
                phone = phone.replaceAll("[\\s-]", "").replaceFirst("^\\+86", "");
                char c = Character.toUpperCase(key == null || key.isEmpty() ? name.charAt(0) : key.charAt(0));
                mList.add(new String[]{c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#", name, phone});
            }
            cursor.close();
        }
        Collections.sort(mList, new Comparator<String[]>() {
            @Override
            public int compare(String[] a, String[] b) {
                int r = INDEX.indexOf(a[0]) - INDEX.indexOf(b[0]);
                return r != 0 ? r : a[1].compareTo(b[1]);
            }
        });
        ContactStatic.mContacts.clear();
        for (String[] row : mList) {
            ContactStatic.mContacts.add(new Contacts(row[1], row[2]));
        }
        mAdapter.notifyDataSetChanged();
        mProgressBar.setVisibility(View.GONE);
        tvTextView.setVisibility(View.GONE);
        mContact.setVisibility(mList.isEmpty() ? View.GONE : View.VISIBLE);
        mToAdd.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
        titleLayout.setVisibility(mList.isEmpty() ? View.GONE : View.VISIBLE);
        if (!mList.isEmpty()) title.setText(mList.get(0)[0]);
    }

    private void initList() {
        mAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return mList.size();
            }

            @Override
            public Object getItem(int position) {
                return mList.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View view, ViewGroup parent) {
                if (view == null) {
                    view = getLayoutInflater().inflate(R.layout.item_relation_contact, parent, false);
                }
                String[] row = mList.get(position);
                TextView letter = view.findViewById(R.id.tv_letter);
                letter.setText(row[0]);
                letter.setVisibility(position == 0 || !row[0].equals(mList.get(position - 1)[0]) ? View.VISIBLE : View.GONE);
                ((TextView) view.findViewById(R.id.tv_name)).setText(row[1]);
                ((TextView) view.findViewById(R.id.tv_phone)).setText(row[2]);
                return view;
            }
        };
        lvListview.setAdapter(mAdapter);
        lvListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                data.putExtra("contact_name", mList.get(position)[1]);
                data.putExtra("contact_phone", mList.get(position)[2]);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        lvListview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (firstVisibleItem < mList.size()) title.setText(mList.get(firstVisibleItem)[0]);
            }
        });
    }

    /*右侧字母索引：按下显示字母提示并跳到该组*/
    private void initIndex() {
        for (int i = 0; i < INDEX.length(); i++) {
            TextView tv = new TextView(this);
            tv.setText(String.valueOf(INDEX.charAt(i)));
            tv.setTextSize(11);
            tv.setTextColor(0xFF666666);
            tv.setGravity(Gravity.CENTER);
            llIndex.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        }
        llIndex.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int i = (int) (event.getY() / v.getHeight() * INDEX.length());
                String letter = String.valueOf(INDEX.charAt(Math.max(0, Math.min(INDEX.length() - 1, i))));
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    rlToast.setVisibility(View.GONE);
                    return true;
                }
                rlToast.setVisibility(View.VISIBLE);
                tvToast.setText(letter);
                for (int p = 0; p < mList.size(); p++) {
                    if (mList.get(p)[0].equals(letter)) {
                        lvListview.setSelection(p);
                        break;
                    }
                }
                return true;
            }
        });
    }

    public void goBack(View view) {
        finish();
    }
}
