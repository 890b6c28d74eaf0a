/*
 * Shows the merchant's uploaded pictures, fetched from the server in a single load, and lets the
 * user add one picture or delete several at once. Adding runs from the upload button through a
 * permission request, the camera or gallery chooser and onActivityResult, then to updateImage,
 * which uploads the file; addData then registers the returned path and refreshes the list.
 * Deleting uses an edit mode shared by the isEdit flag here and the adapter. Tapping the title's
 * right button turns edit mode on, tapping delete icons removes items locally and collects their
 * ids in the adapter, and a second right-button tap sends them all in one batch request. Every
 * exit from edit mode goes through backToNormal, which rebuilds the list through getShowPic.
 */
package com.belvodex.fengzhimeng_merchant.merchant.show;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.belvodex.fengzhimeng_merchant.R;
import com.belvodex.fengzhimeng_merchant.common.base.BaseActivity;
import com.belvodex.fengzhimeng_merchant.common.base.BaseAdapter;
import com.belvodex.fengzhimeng_merchant.common.bean.ImageBean;
import com.belvodex.fengzhimeng_merchant.common.data.CommonData;
import com.belvodex.fengzhimeng_merchant.common.retrofithttp.XRetrofitUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.CameraPopuUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.ListManager;
import com.belvodex.fengzhimeng_merchant.common.utils.PermissionUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.ToastUtils;
import com.belvodex.fengzhimeng_merchant.common.widget.SuperTextView;
import com.belvodex.fengzhimeng_merchant.common.widget.TitleBar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 展示图片列表，可上传图片和批量删除
 */
public class ShowActivity extends BaseActivity implements View.OnClickListener {

    private TitleBar titlebar_show;
    private XRecyclerView xrv_show;
    private SuperTextView show_send_pic;
    private CameraPopuUtils cameraPopuUtils;
    protected PermissionUtils permissionUtils;
    /**
     * Beans parsed from the last list response; the item-click handler builds its full-screen
     * image list from these, so positions in the adapter are assumed to match this list.
     */
    private List<ShowBean> showBeans;
    private ShowAdapter showAdapter;
    /**
     * Replaced by a new instance, together with a new adapter, on every getShowPic call; addData
     * refreshes whichever instance is current at that moment.
     */
    private ListManager<ShowBean> listManager;

    public static void start(Context context) {
        Intent intent = new Intent(context, ShowActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show);
        permissionUtils = new PermissionUtils(this);
        cameraPopuUtils = new CameraPopuUtils(this);
        // initView looks up the upload button in the inflated layout, so it has to run after
        // setContentView.
        initView();
        permissionUtils = new PermissionUtils(this);

        titlebar_show = (TitleBar) findViewById(R.id.titlebar_show);
        titlebar_show.setOnTitlebarClickListener(new TitleBar.TitlebarClick() {
            @Override
            public void onRightClick() {
                // The right button doubles as commit: in edit mode it sends the collected
                // deletions, otherwise it switches the adapter into edit mode so each item with a
                // non-empty URL shows its delete icon.
                if (isEdit) {
                    delete();
                } else {
                    titlebar_show.setRightText("完成");
                    if (showAdapter != null) {
                        showAdapter.setEdit(true);
                        // setEdit only changes a flag, so this notify is what rebinds the rows and
                        // makes the delete icons appear.
                        showAdapter.notifyDataSetChanged();
                    }
                    isEdit = true;
                }
            }

            @Override
            public void onBackClick() {
                // Back while editing leaves edit mode instead of closing; because backToNormal
                // reloads from the server, items removed locally but not yet committed come back.
                if (isEdit) {
                    backToNormal();
                } else {
                    finish();
                }
            }
        });


        xrv_show = (XRecyclerView) findViewById(R.id.xrv_show);

        // The list is loaded only after xrv_show is bound, since getShowPic hands that view to the
        // list manager.
        getShowPic();


    }

    /**
     * True between the first right-button tap and the return to normal mode; decides what the
     * right and back buttons do.
     */
    private boolean isEdit = false;

    private void backToNormal() {
        titlebar_show.setRightText("编辑");
        if (showAdapter != null) {
            showAdapter.setEdit(false);
            showAdapter.notifyDataSetChanged();
        }
        isEdit = false;
        // The reload replaces the adapter, which also leaves the new adapter's pending delete list
        // empty.
        getShowPic();
    }

    public void getShowPic() {
        listManager = new ListManager<ShowBean>(this);
        showAdapter = new ShowAdapter(this, listManager.getAllList(), false);
        // Loads the list once from the image index endpoint with paging and pull-to-refresh turned
        // off; the callback keeps the parsed beans in showBeans and hands them back as a JSON
        // array for the adapter's list.
        listManager.setRecyclerView(xrv_show).setLayoutManagerType(3).setParamsObject(new Object()).setAdapter(showAdapter).setUrl("ManagedClient/Image/index").isLoadMore(false).isPullRefresh(false).setOnReceiveHttpData(new ListManager.OnReceiveHttpDataListener() {
            @Override
            public JSONArray ReceiveHttpData(String result) {
                showBeans = JSON.parseArray(result, ShowBean.class);
                return ListManager.getJSONArrayFromList(showBeans);
            }
        }).run();
        showAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void click(int position) {
                ArrayList<String> images = new ArrayList<String>();
                for (int i = 0; i < showBeans.size(); i++) {
                    // Each stored path is relative, so it is prefixed with the server base
                    // address; index i here matches the clicked position.
                    images.add("http://api.example/" + showBeans.get(i).getUrl());
                }
                FullImageActivity.start(ShowActivity.this, images, position);
            }
        });

    }

    private void delete() {
        if (showAdapter != null) {
            List<String> delete = showAdapter.getDelete();
            Logger.i("delete:" + delete.toString());
            if (delete != null && delete.size() > 0) {
                // Strips the brackets from the list's string form to get a comma-separated id
                // string: ids 12 and 15 give "[12, 15]", which becomes "12, 15".
                String iids = delete.toString().subSequence(1, delete.toString().length() - 1).toString();
                Logger.i("iids:" + iids);
                showprogressDialog();
                new XRetrofitUtils.Builder().setUrl("ManagedClient/Image/delBatchUrl").setParams("iids", iids).build().AsynPost(new XRetrofitUtils.OnResultListener() {
                    @Override
                    public void onNetWorkError() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(String result) {
                        dismissProgressDialog();
                        ToastUtils.showMessage("删除成功");
                        // Leaving edit mode reloads the list, so the screen now matches what the
                        // server kept.
                        backToNormal();

                    }

                    @Override
                    public void onNoData() {
                        dismissProgressDialog();

                    }

                    @Override
                    public void onServerError() {
                        dismissProgressDialog();

                    }
                });
            } else {
                // With nothing marked for deletion, the tap just leaves edit mode without a
                // request.
                ToastUtils.showMessage("您没有删除图片");
                backToNormal();
            }
        } else {
            ToastUtils.showMessage("列表初始化中，请稍后再试");
        }

    }

    private void initView() {
        show_send_pic = (SuperTextView) findViewById(R.id.show_send_pic);
        show_send_pic.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.show_send_pic:
                // The listener is registered before the request, so the chooser popup opens once
                // permissionUtils reports success from onRequestPermissionsResult.
                permissionUtils.registerPermissionListener(new PermissionUtils.IPermissionFinish() {
                    @Override
                    public void permissionSuccess() {
                        cameraPopuUtils.showCameraChoose(show_send_pic);
                    }
                });
                String[] permissioins = {PermissionUtils.WRITE_EXTERNAL, PermissionUtils.CAMERA};
                permissionUtils.askActivityPermission(permissioins, PermissionUtils.REQUEST_CODE);
                break;
            default:
                break;
        }
    }

    private void updateImage(final String filePath) {
        showprogressDialog();
        // Sends the file under the name img; on success the response's img path goes to addData,
        // which registers it with the list before it appears.
        new XRetrofitUtils.Builder().setUrl("https://api.example/client/common/uploadImg").build().update(new File(filePath), "img", new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {
                dismissProgressDialog();
                ToastUtils.showMessage("图片上传失败，请重新尝试");

            }

            @Override
            public void onSuccess(String result) {
                dismissProgressDialog();
                ImageBean imageBean = JSON.parseObject(result, ImageBean.class);
                String img = imageBean.getImg();
                addData(img);
            }

            @Override
            public void onNoData() {
                dismissProgressDialog();
                ToastUtils.showMessage("图片上传失败，请重新尝试");
            }

            @Override
            public void onServerError() {
                dismissProgressDialog();
            }
        }, true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets the listener registered in onClick fire.
        permissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 照相或裁切的回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful picture-chooser result is handled: the first selected item's cropped
        // path is uploaded, and cancelled or empty selections do nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null && selectList.size() > 0) {
                        String cutPath = selectList.get(0).getCutPath();
                        updateImage(cutPath);
                        Logger.i("cutPath:" + cutPath);
                    }
                    break;
            }
        }
    }

    /**
     * 把上传后的图片地址添加到展示列表，并刷新列表
     */
    private void addData(String url) {
        showprogressDialog();
        // Registers the uploaded path together with the login token; on success the list manager
        // refreshes so the new picture shows.
        new XRetrofitUtils.Builder().setUrl("https://api.example/ManagedClient/Image/add").setParams("token", CommonData.getToken()).setParams("url", url).build().AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(String result) {
                dismissProgressDialog();
                showAdapter.notifyDataSetChanged();
                listManager.refresh();
            }

            @Override
            public void onNoData() {
                dismissProgressDialog();
            }

            @Override
            public void onServerError() {
                dismissProgressDialog();
            }
        });
    }

}
