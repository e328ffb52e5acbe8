/*
 * Shows and edits the user's profile: avatar, real-name state, ID number, phone, email and
 * emergency contact. On create it fills the avatar, phone and real-name flag from SpUtils storage,
 * then requests the saved contact, whose reply fills the remaining fields. A new avatar goes
 * through picker, then crop, then scaling and Base64, then upload. Only a successful upload stores
 * and shows it and broadcasts PHOTO_SHOW. Every network reply arrives in onHttpSuccess and is told
 * apart by request id.
 */
package com.galtevo.hyjf.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.galtevo.hyjf.API;
import com.galtevo.hyjf.Happ;
import com.galtevo.hyjf.R;
import com.galtevo.hyjf.common.Constants;
import com.galtevo.hyjf.entity.RelationInfo;
import com.galtevo.hyjf.http.HttpManager;
import com.galtevo.hyjf.ui.widget.CircleImageView;
import com.galtevo.hyjf.util.BitmapUtils;
import com.galtevo.hyjf.util.LoadingUtil;
import com.galtevo.hyjf.util.ParseUtils;
import com.galtevo.hyjf.util.PhotoPickerUtil;
import com.galtevo.hyjf.util.SpUtils;
import com.galtevo.hyjf.util.ToastUtils;
import com.galtevo.hyjf.util.UCropUtil;
import com.yalantis.ucrop.UCrop;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的信息：头像（选图-裁剪-上传）、实名信息、手机号，可修改邮箱与紧急联系人
 */
public class UserMsgActivity extends BaseActivity implements HttpManager.HttpListener {

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_update)
    TextView tvUpdate;
    @BindView(R.id.iv_img)
    CircleImageView ivImg;
    @BindView(R.id.rl_choice_pic)
    RelativeLayout rlChoicePic;
    @BindView(R.id.tv_user_real)
    TextView tvUserReal;
    @BindView(R.id.rl_real_name_auth)
    RelativeLayout rlRealNameAuth;
    @BindView(R.id.tv_idcard)
    TextView tvIdcard;
    @BindView(R.id.rl_id_cardnum)
    RelativeLayout rlIdCardnum;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.rl_phone_num)
    RelativeLayout rlPhoneNum;
    @BindView(R.id.et_email_input)
    EditText etEmailInput;
    @BindView(R.id.tv_emergency_info)
    EditText etEmergencyInfo;
    @BindView(R.id.rl_emer_contact)
    RelativeLayout rlEmerContact;
    @BindView(R.id.tv_relation_info)
    EditText etRelation;
    @BindView(R.id.rl_relationship)
    RelativeLayout rlRelationship;
    @BindView(R.id.rl_recycler)
    RelativeLayout rlRecycler;

    /**
     * Request code for the photo picker. The crop step uses the literal 69 both when starting
     * UCrop and in onActivityResult, so those two values must stay equal.
     */
    private static final int REQUEST_PIC = 1010;
    /**
     * The emergency contact's phone has no on-screen field. It is set from the contact reply or
     * from the contact picker, and it is sent with the save request.
     */
    private String contactPhone;
    /**
     * Base64 of the last encoded avatar, kept between the upload request and its success reply,
     * where it is stored and displayed.
     */
    private String mPhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_msg);
        ButterKnife.bind(this);
        llBack.setVisibility(View.VISIBLE);
        tvTitle.setText("我的信息");
        String photo = SpUtils.getString(mContext, Constants.PHOTO_BASE64);
        // An empty stored string shows the default icon. Otherwise the stored Base64 is decoded
        // into the image view.
        if (TextUtils.isEmpty(photo)) {
            ivImg.setImageResource(R.drawable.icon_defuat_photo);
        } else {
            ivImg.setImageBitmap(BitmapUtils.stringTobitmap(photo));
        }
        tvPhone.setText(ParseUtils.parsePhone(SpUtils.getString(mContext, Constants.USER_MOBILE)));
        // The flag defaults to false, so a user with nothing stored sees the not-verified text.
        // The contact reply overwrites this text with the user's name when it returns one.
        tvUserReal.setText(SpUtils.getBoolean(mContext, Constants.IS_REALNAME, false) ? "已实名" : "未实名");
        tvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = etEmergencyInfo.getText().toString().trim();
                String relation = etRelation.getText().toString().trim();
                String email = etEmailInput.getText().toString().trim();
                // Name, phone and relation are validated through ContactAuthActivity.checkInput;
                // email is not checked. A failed check returns before the loading dialog appears.
                if (!ContactAuthActivity.checkInput(mContext, name, contactPhone, relation)) return;
                LoadingUtil.getInstance().showLoading(mContext);
                // Email travels in the same request as the contact fields.
                Happ.netManager.AsynPost(UserMsgActivity.this, API.uploadContact, ContactAuthActivity.contactParams(name, contactPhone, relation, email));
            }
        });
        LoadingUtil.getInstance().showLoading(mContext);
        // The contact is reloaded on every create, and its reply is handled under
        // API.getContact.id.
        Happ.netManager.AsynGet(this, API.getContact, API.BASE_HOST + API.getContact.allName);
    }

    @OnClick({R.id.rl_choice_pic, R.id.rl_emer_contact, R.id.rl_relationship})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_choice_pic:
                PhotoPickerUtil.startPhotoPickerActivity(this, REQUEST_PIC, true);
                break;
            case R.id.rl_emer_contact:
                // The list screen's result is read under REQUEST_CONTACT below from its
                // contact_name and contact_phone extras.
                startActivityForResult(new Intent(mContext, RelationShipListActivity.class), ContactAuthActivity.REQUEST_CONTACT);
                break;
            case R.id.rl_relationship:
                ContactAuthActivity.showPicker(this, ContactAuthActivity.RELATIONS, etRelation);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result or a missing Intent is ignored for all three request codes.
        if (resultCode != RESULT_OK || data == null) return;
        if (requestCode == REQUEST_PIC) {
            ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            // Only the first selected path is cropped. A null or empty list ends the flow with no
            // message.
            if (photos != null && !photos.isEmpty()) UCropUtil.startUCrop(this, photos.get(0), 69, 1, 1);
        } else if (requestCode == 69) {
            Uri uri = UCrop.getOutput(data);
            // A null output uri and an undecodable file both end in the failure toast.
            Bitmap bitmap = uri == null ? null : BitmapFactory.decodeFile(uri.getPath());
            if (bitmap == null) {
                ToastUtils.showToast(mContext, "获取图像失败");
                return;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The cropped image is always scaled to 200×200 and compressed as JPEG at quality 80,
            // whatever its original size.
            Bitmap.createScaledBitmap(bitmap, 200, 200, true).compress(Bitmap.CompressFormat.JPEG, 80, out);
            // NO_WRAP keeps the Base64 on a single line, so the stored and uploaded string
            // contains no line breaks.
            mPhoto = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
            PostFormBuilder builder = new PostFormBuilder();
            builder.addParams("image", mPhoto);
            LoadingUtil.getInstance().showLoading(mContext);
            Happ.netManager.AsynPost(this, API.uploadPhoto, builder);
        } else if (requestCode == ContactAuthActivity.REQUEST_CONTACT) {
            etEmergencyInfo.setText(data.getStringExtra("contact_name"));
            contactPhone = data.getStringExtra("contact_phone");
        }
    }

    @Override
    public void onHttpSuccess(int id, String result, int statusCode) {
        if (id == API.getContact.id) {
            try {
                // The same body is parsed twice: Gson reads name and ID into RelationInfo, then
                // JSONObject reads the contact fields.
                RelationInfo info = new Gson().fromJson(result, RelationInfo.class);
                // Name and ID are shown only when username is non-empty. In that case the
                // real-name label is replaced by the name itself.
                if (info != null && !TextUtils.isEmpty(info.getUsername())) {
                    tvUserReal.setText(info.getUsername());
                    tvIdcard.setText(ParseUtils.parseIDNo(info.getIdentityCard()));
                }
                JSONObject object = new JSONObject(result);
                // optString does not return null for a missing key, so absent fields blank the
                // inputs instead of failing.
                etEmailInput.setText(object.optString("email"));
                etEmergencyInfo.setText(object.optString("contactName"));
                etRelation.setText(object.optString("relation"));
                contactPhone = object.optString("contactMobile");
            } catch (JSONException e) {
                // A JSON error leaves every field not yet set as it was.
                e.printStackTrace();
            }
        } else if (id == API.uploadPhoto.id) {
            // The avatar is stored and shown only after the server accepts it, so a failed upload
            // keeps the old image.
            SpUtils.putString(mContext, Constants.PHOTO_BASE64, mPhoto);
            ivImg.setImageBitmap(BitmapUtils.stringTobitmap(mPhoto));
            // Receivers registered for PHOTO_SHOW are told the avatar changed.
            broadcastManager.sendBroadcast(new Intent(Constants.PHOTO_SHOW));
            ToastUtils.showToast(mContext, "头像修改成功");
        } else if (id == API.uploadContact.id) {
            // A successful save marks the contact as verified in local storage.
            SpUtils.putBoolean(mContext, Constants.IS_CONTACT_REAL, true);
            ToastUtils.showToast(mContext, "保存成功");
        }
    }

    @Override
    public void onHttpFail(int id, int code, String msg) {
    }

    public void goBack(View view) {
        finish();
    }
}
