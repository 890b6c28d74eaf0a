/*
 * Binds each post (DiaryAndTimeBean) into a list row showing author, time, text, a picture grid or
 * video cover, like and view counts and a nested comment list, and wires every button in the row.
 * Row actions go to private helpers that send asynchronous XRetrofitUtils requests and update the
 * screen in their callbacks: liking, deleting the post, deleting a comment, reporting, and
 * replying through a bottom popup. Each bean's comment list is passed by reference to the nested
 * MessageAdapter and to the callbacks, so changing it in place and calling notifyDataSetChanged
 * refreshes the row. The report dialog and its reason list share the currentReson field.
 */
package com.belvodex.fengzhimeng_merchant.merchant.publish;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belvodex.fengzhimeng_merchant.R;
import com.belvodex.fengzhimeng_merchant.common.base.BaseAdapter;
import com.belvodex.fengzhimeng_merchant.common.base.BaseRecyclerAdapter;
import com.belvodex.fengzhimeng_merchant.common.base.BaseRecyclerViewHolder;
import com.belvodex.fengzhimeng_merchant.common.data.EventBusBundle;
import com.belvodex.fengzhimeng_merchant.common.retrofithttp.XRetrofitUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.CommonUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.ImageLoad;
import com.belvodex.fengzhimeng_merchant.common.utils.SoftKeyBoardListener;
import com.belvodex.fengzhimeng_merchant.common.utils.ToastUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.XStringUtils;
import com.belvodex.fengzhimeng_merchant.common.widget.SuperTextView;
import com.belvodex.fengzhimeng_merchant.merchant.diary.DiaryAndTimeBean;
import com.belvodex.fengzhimeng_merchant.merchant.publish.report.ReportResonAdapter;
import com.belvodex.fengzhimeng_merchant.merchant.publish.report.ReportResonBean;
import com.belvodex.fengzhimeng_merchant.merchant.show.FullImageActivity;
import com.netease.nim.uikit.common.util.string.StringUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * mDatas and mContext are inherited from BaseRecyclerAdapter; convert reads the bean for each row
 * from mDatas by position.
 */
public class YouthDiaryAdapter extends BaseRecyclerAdapter<DiaryAndTimeBean> {
    Activity mActivity;
    private AlertDialog dialog;
    /**
     * Reason title sent when a report is confirmed. It starts at a fixed default, is replaced by
     * the first loaded reason when the list arrives, and then by each tapped reason. If the list
     * never loads, the default is sent.
     */
    private String currentReson = "欺诈广告";
    /**
     * While this is null, avatar taps do nothing.
     */
    private onUserHeadPicClickListener onUserHeadPicClickListener;
    /**
     * The constructor points this at the same list it passes to the base class.
     */
    List<DiaryAndTimeBean> datas = new ArrayList<>();

    public void setOnUserHeadPicClickListener(YouthDiaryAdapter.onUserHeadPicClickListener onUserHeadPicClickListener) {
        this.onUserHeadPicClickListener = onUserHeadPicClickListener;
    }

    /**
     * While this is null, share taps do nothing.
     */
    private onShareClickListener onShareClickListener;

    public void setOnShareClickListener(YouthDiaryAdapter.onShareClickListener onShareClickListener) {
        this.onShareClickListener = onShareClickListener;
    }

    public YouthDiaryAdapter(Context context, int layoutId, List<DiaryAndTimeBean> datas, Activity mActivity) {
        super(context, layoutId, datas);
        this.mActivity = mActivity;
        this.datas = datas;
    }


    @Override
    public void convert(BaseRecyclerViewHolder holder, int position) {
        // The anonymous listeners below capture these locals, so each handler acts on the post
        // bound at this moment.
        DiaryAndTimeBean diaryAndTimeBean = mDatas.get(position);
        final String circle_id = diaryAndTimeBean.getCircle_id();
        String c_time = diaryAndTimeBean.getC_time();
        final String content = diaryAndTimeBean.getContent();
        final String video_url = diaryAndTimeBean.getVideo_url();
        String video_cover = diaryAndTimeBean.getVideo_cover();
        final String zan = diaryAndTimeBean.getZan();
        String view_num = diaryAndTimeBean.getView_num();
        final String c_type = diaryAndTimeBean.getC_type();
        final String img = diaryAndTimeBean.getImg();
        String uname = diaryAndTimeBean.getUname();
        final String uid = diaryAndTimeBean.getUid();
        final List<String> img_list = diaryAndTimeBean.getImg_list();
        // A value of exactly 1 marks the current user's own post. It decides delete versus report,
        // and it blocks avatar taps.
        final int my = diaryAndTimeBean.getMy();
        // Besides showing the comment count, this view is the anchor for the reply popup.
        final TextView iv_message = (TextView) holder.getView(R.id.iv_message);
        final TextView tv_report_diary = (TextView) holder.getView(R.id.tv_report_diary);
        final TextView tv_share_diary = (TextView) holder.getView(R.id.tv_share_diary);
        String comment_num = diaryAndTimeBean.getComment_num();
        iv_message.setText(comment_num);
        tv_share_diary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onShareClickListener != null) {
                    onShareClickListener.shareClick(circle_id);
                }
            }
        });
        final TextView tv_delete_diary = (TextView) holder.getView(R.id.tv_delete_diary);
        tv_delete_diary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popDialogDeleteDiary(circle_id);
            }
        });
        // Any value other than 1 is treated as someone else's post.
        if (my == 1) {
            tv_delete_diary.setVisibility(View.VISIBLE);
            tv_report_diary.setVisibility(View.GONE);
        } else {
            tv_delete_diary.setVisibility(View.GONE);
            tv_report_diary.setVisibility(View.VISIBLE);
        }


        // "1" is text only, "2" is a picture grid, and any other value is a video cover. A null
        // c_type throws NullPointerException, because a switch on a String dereferences it.
        switch (c_type) {
            case "1":
                holder.getView(R.id.iv_video_img).setVisibility(View.GONE);
                holder.getView(R.id.rv_pic_diss).setVisibility(View.GONE);
                break;
            case "2":
                holder.getView(R.id.iv_video_img).setVisibility(View.GONE);
                RecyclerView rv_pic_diss = (RecyclerView) holder.getView(R.id.rv_pic_diss);
                rv_pic_diss.setVisibility(View.VISIBLE);
                // A new three-column grid manager and a new ImageShowAdapter are created on every
                // bind, so the grid always shows this post's img_list.
                rv_pic_diss.setLayoutManager(new GridLayoutManager(mContext, 3));
                ImageShowAdapter adapter = new ImageShowAdapter(mContext, img_list);
                rv_pic_diss.setAdapter(adapter);
                adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                    @Override
                    public void click(int position) {
                        // Each relative path is turned into a full URL by adding the server
                        // prefix, and the tapped index is passed on. For example, with four images
                        // and a tap on index 2, the viewer opens with four URLs starting at the
                        // third.
                        ArrayList<String> list = new ArrayList<>();
                        for (int i = 0; i < img_list.size(); i++) {
                            list.add("http://www.diary-server.example/" + img_list.get(i).toString());
                        }
                        FullImageActivity.start(mContext, list, position);
                    }
                });
                break;
            default:
                ImageView iv_video_img = (ImageView) holder.getView(R.id.iv_video_img);
                iv_video_img.setVisibility(View.VISIBLE);
                // The cover is requested only when a video URL exists. The image view is made
                // visible either way.
                if (!StringUtil.isEmpty(video_url)) {
                    ImageLoad.loadImage("http://www.diary-server.example/" + video_cover, iv_video_img);
                }
                holder.getView(R.id.rv_pic_diss).setVisibility(View.GONE);
                break;
        }


        holder.setText(R.id.tv_name_diary, uname);
        holder.setText(R.id.tv_time_diary, c_time);
        holder.setText(R.id.tv_content_diary, content);
        ImageView iv_header_diary = (ImageView) holder.getView(R.id.iv_header_diary);
        // The avatar is loaded only for a non-empty path.
        if (!StringUtil.isEmpty(img)) {
            ImageLoad.loadCircleImage("http://www.diary-server.example/" + img, iv_header_diary);
        }
        iv_header_diary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on your own avatar are ignored. For others, the author's uid and u_type go
                // to the listener.
                if (my != 1) {
                    if (onUserHeadPicClickListener != null) {
                        onUserHeadPicClickListener.headerPicCLick(diaryAndTimeBean.getUid(), diaryAndTimeBean.getU_type());
                    }
                }
            }
        });


        holder.setText(R.id.tv_zan_diary, zan);
        holder.setText(R.id.tv_huo_diary, view_num);
        holder.setOnClickListener(R.id.tv_zan_diary, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is read from the bean at click time. A successful like sets it to 1, so
                // a second tap only shows a toast and sends no request.
                if (diaryAndTimeBean.getIs_zan() == 1) {
                    ToastUtils.showMessage("您已赞过该内容");
                } else {
                    // The current zan string is read at click time, so the increment builds on any
                    // earlier local update.
                    zan(circle_id, holder, diaryAndTimeBean.getZan(), position);
                }
            }
        });
        holder.setOnClickListener(R.id.iv_video_img, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The video screen gets the full URL (server prefix plus video_url) together with
                // the post id.
                DiaryVedioActivity.start(mContext, "http://www.diary-server.example/" + video_url, circle_id);
            }
        });


        // This is the bean's own list object, not a copy. getComments, deleteComment and
        // MessageAdapter all see the same list, and it must be non-null because size() is called
        // on it.
        final List<DiaryAndTimeBean.CommentBean> comment = mDatas.get(position).getComment();
        // The toggle appears only when there are more than three comments. Its label comes from
        // the bean's flag, so the state survives rebinding. For example, five comments show the
        // toggle and three hide it.
        if (comment.size() > 3) {
            if (diaryAndTimeBean.isExpend()) {
                holder.getView(R.id.tv_expand_diary).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_expand_diary, "收起");
            } else {
                holder.getView(R.id.tv_expand_diary).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_expand_diary, "展开");
            }
        } else {
            holder.getView(R.id.tv_expand_diary).setVisibility(View.GONE);
        }
        RecyclerView rv_message_diss = (RecyclerView) holder.getView(R.id.rv_message_diss);
        rv_message_diss.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter gets the bean's expand flag so its first draw matches the toggle label.
        final MessageAdapter messageAdapter = new MessageAdapter(mContext, comment, diaryAndTimeBean.isExpend());
        rv_message_diss.setAdapter(messageAdapter);
        messageAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void click(int position) {
                // A comment by someone else opens the reply popup, with that comment's uid and
                // u_type as the reply target. Your own comment (my == 1) asks for confirmation and
                // then deletes it.
                if (comment.get(position).getMy() != 1) {
                    showPopu(iv_message, circle_id, comment.get(position).getUid(), comment.get(position).getU_type(), comment, tv_report_diary, comment.get(position).getUname());
                } else {
                    android.support.v7.app.AlertDialog.Builder dialog = new android.support.v7.app.AlertDialog.Builder(mContext);
                    dialog.setMessage("是否删除该评论");
                    dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The index clicked in the nested list is the index removed from the
                            // shared list on success.
                            deleteComment(comment.get(position).getComment_id(), comment, position);

                        }
                    });
                    dialog.show();
                }

            }
        });
        holder.getView(R.id.tv_expand_diary).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the bean flag and the adapter field are flipped. The bean keeps the state
                // across rebinds, and only the nested list is redrawn, not the whole row.
                if (diaryAndTimeBean.isExpend()) {
                    diaryAndTimeBean.setExpend(false);
                    holder.setText(R.id.tv_expand_diary, "展开");
                    messageAdapter.isExpend = false;
                    messageAdapter.notifyDataSetChanged();
                } else {
                    diaryAndTimeBean.setExpend(true);
                    holder.setText(R.id.tv_expand_diary, "收起");
                    messageAdapter.isExpend = true;
                    messageAdapter.notifyDataSetChanged();
                }
            }
        });
        tv_report_diary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(circle_id);
            }
        });
        iv_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A top-level comment sends empty item_id and item_type, and the hint names the
                // post author.
                showPopu(iv_message, circle_id, "", "", comment, tv_report_diary, uname);
            }
        });

    }


    /**
     * The dialog is kept in a field so the confirm handler can dismiss it. show() is called before
     * setContentView so that the AlertDialog finishes its own setup first and the custom layout
     * then replaces it.
     */
    private void showDialog(final String cid) {
        dialog = new AlertDialog.Builder(mContext).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_report);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        // Clearing this flag allows the dialog's EditText to open the soft keyboard.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        RecyclerView rv_reson_report_dialog = (RecyclerView) window.findViewById(R.id.rv_reson_report_dialog);
        rv_reson_report_dialog.setLayoutManager(new LinearLayoutManager(mContext));
        final EditText et_reson_report_dialog = (EditText) window.findViewById(R.id.et_reson_report_dialog);
        // The reasons load asynchronously. Until they arrive the list is empty, and currentReson
        // keeps its previous value.
        getReportReson(rv_reson_report_dialog, et_reson_report_dialog);

        SuperTextView stv_confirm_report_dialog = (SuperTextView) window.findViewById(R.id.stv_confirm_report_dialog);
        stv_confirm_report_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the appended free-text entry needs typed input, and an empty field keeps
                // the dialog open with a toast. Every other reason sends its title as it is.
                if (currentReson.equals("其他")) {
                    if (!XStringUtils.isEmpty(et_reson_report_dialog.getText().toString())) {
                        dialog.dismiss();
                        confirmReport(cid, et_reson_report_dialog.getText().toString());
                    } else {
                        ToastUtils.showMessage("请输入举报理由");
                    }
                } else {
                    dialog.dismiss();
                    confirmReport(cid, currentReson);
                }

            }
        });

    }

    /**
     * Only success shows a toast. No data, server errors and network errors are silent, and the
     * dialog is already dismissed by then.
     */
    private void confirmReport(String cid, String currentReson) {
        new XRetrofitUtils.Builder()
                .setUrl("https://www.diary-server.example/Client/Circle/reportCircle")
                .setParams("cid", cid)
                .setParams("reason", currentReson)
                .build()
                .AsynPost(new XRetrofitUtils.OnResultListener() {
                    @Override
                    public void onSuccess(String result) {
                        ToastUtils.showMessage("举报成功");

                    }

                    @Override
                    public void onNoData() {

                    }

                    @Override
                    public void onServerError() {

                    }

                    @Override
                    public void onNetWorkError() {

                    }
                });
    }

    private void getReportReson(RecyclerView rv_reson_report_dialog, final EditText editText) {
        new XRetrofitUtils.Builder()
                .setUrl("https://www.diary-server.example/client/Circle/getReportReason")
                .setParams("none", "")
                .build()
                .AsynPost(new XRetrofitUtils.OnResultListener() {
                    @Override
                    public void onSuccess(String result) {
                        // The static selection index is reset to 0 so the highlighted row matches
                        // currentReson, which is set to item 0 just below.
                        ReportResonAdapter.currentPosition = 0;
                        final List<ReportResonBean> reportResonBeans = JSON.parseArray(result, ReportResonBean.class);
                        // A free-text entry with id "0" is always appended last. Its index, size -
                        // 1, is the one that shows the text field. For example, 4 server reasons
                        // become 5 entries, and tapping index 4 reveals the EditText.
                        reportResonBeans.add(new ReportResonBean("0", "其他"));
                        // If the server returns an empty array, item 0 is the appended free-text
                        // entry, so confirming then requires typed text.
                        currentReson = reportResonBeans.get(0).getTitle();
                        final ReportResonAdapter reportResonAdapter = new ReportResonAdapter(R.layout.item_report, reportResonBeans);
                        rv_reson_report_dialog.setAdapter(reportResonAdapter);
                        reportResonAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                ReportResonAdapter.currentPosition = position;
                                if (position == reportResonBeans.size() - 1) {
                                    editText.setVisibility(View.VISIBLE);
                                } else {
                                    editText.setVisibility(View.GONE);
                                }
                                currentReson = reportResonBeans.get(position).getTitle();
                                // A full redraw is needed so the adapter moves the highlight to
                                // the new currentPosition.
                                reportResonAdapter.notifyDataSetChanged();
                            }
                        });
                    }

                    @Override
                    public void onNoData() {

                    }

                    @Override
                    public void onServerError() {

                    }

                    @Override
                    public void onNetWorkError() {

                    }
                });
    }

    /**
     * The popup sits at the bottom of the screen and dims the activity window to alpha 0.8 until
     * it is dismissed. mContext must be an AppCompatActivity, or the casts throw
     * ClassCastException.
     */
    public void showPopu(View view, String cid, String item_id, String item_type, List<DiaryAndTimeBean.CommentBean> comment, TextView tv_report_diary, String auname) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupWindow_view = inflater.inflate(R.layout.popu_evaluate, null);
        final PopupWindow popupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The popup must be focusable for its EditText to take input. The transparent background
        // together with outside-touchable lets a tap outside close it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        WindowManager.LayoutParams lp = ((AppCompatActivity) mContext).getWindow().getAttributes();
        lp.alpha = 0.8f;
        ((AppCompatActivity) mContext).getWindow().setAttributes(lp);
        RelativeLayout rl_evaluate_diary = (RelativeLayout) popupWindow_view.findViewById(R.id.rl_evaluate_diary);
        final EditText ev_evaluate_diary = (EditText) popupWindow_view.findViewById(R.id.ev_evaluate_diary);
        ev_evaluate_diary.setHint("回复：" + auname);
        SuperTextView stv_evaluate_diary = (SuperTextView) popupWindow_view.findViewById(R.id.stv_evaluate_diary);
        // The keyboard is opened right away so the user can type without tapping the field.
        CommonUtils.showSoft((AppCompatActivity) mContext, ev_evaluate_diary);
        stv_evaluate_diary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = ev_evaluate_diary.getText().toString();
                if (XStringUtils.isEmpty(content)) {
                    ToastUtils.showMessage("请填写评论内容");
                } else {
                    // The keyboard is hidden before the request is sent. The keyboard listener
                    // registered below then dismisses the popup, so it can close before the
                    // response arrives.
                    CommonUtils.hideSoft((AppCompatActivity) mContext, tv_report_diary);
                    sendMessage(cid, content, item_id, item_type, comment, popupWindow);
                }
            }
        });


        ev_evaluate_diary.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    CommonUtils.hideSoft((AppCompatActivity) mContext, ev_evaluate_diary);
                    String content = ev_evaluate_diary.getText().toString();
                    if (XStringUtils.isEmpty(content)) {
                        ToastUtils.showMessage("请填写评论内容");
                    } else {
                        sendMessage(cid, content, item_id, item_type, comment, popupWindow);
                    }
                    // Returning true consumes the event so the EditText does no further handling.
                    return true;
                }
                return false;
            }
        });


        // Every dismissal path (outside tap, keyboard hide, successful send) goes through here, so
        // full opacity is always restored.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = ((AppCompatActivity) mContext).getWindow().getAttributes();
                lp.alpha = 1f;
                ((AppCompatActivity) mContext).getWindow().setAttributes(lp);
            }
        });

        popupWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        // The anchor view only supplies the window token, and the position comes from
        // Gravity.BOTTOM.
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        // The listener is registered after the popup is shown and holds a reference to this popup.
        initSoftKeyBoardListener(popupWindow);

    }


    // Closes the comment popup once the soft keyboard is hidden
    public void initSoftKeyBoardListener(final PopupWindow popupWindow) {
        SoftKeyBoardListener.setListener((Activity) mContext, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {


            }

            @Override
            public void keyBoardHide(int height) {
                // Any keyboard hide closes the popup, including one caused by a send or a back
                // press.
                popupWindow.dismiss();

            }
        });

    }

    /**
     * On success the post's comments are fetched again into the shared list and the popup is
     * closed. No data and server errors show a failure toast, and a network error is silent.
     */
    private void sendMessage(String cid, String content, String item_id, String item_type, final List<DiaryAndTimeBean.CommentBean> comment, final PopupWindow popupWindow) {
        new XRetrofitUtils.Builder()
                .setUrl("https://www.diary-server.example/ManagedClient/Circle/addComment")
                .setParams("cid", cid)
                .setParams("content", content)
                .setParams("item_id", item_id)
                .setParams("item_type", item_type)
                .build()
                .AsynPost(new XRetrofitUtils.OnResultListener() {
                    @Override
                    public void onSuccess(String result) {
                        ToastUtils.showMessage("评论成功");
                        // The refetch is asynchronous. The notifyDataSetChanged below redraws at
                        // once, and getComments redraws again when the new list arrives.
                        getComments(cid, comment);
                        popupWindow.dismiss();
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onNoData() {
                        ToastUtils.showMessage("评论失败");
                    }

                    @Override
                    public void onServerError() {
                        ToastUtils.showMessage("评论失败");
                    }

                    @Override
                    public void onNetWorkError() {

                    }
                });
    }

    /**
     * The list is cleared and refilled in place, so the bean and the nested MessageAdapter keep
     * the same object and see the new entries. A no-data or error response leaves the list
     * untouched.
     */
    private void getComments(String cid, final List<DiaryAndTimeBean.CommentBean> comment) {
        new XRetrofitUtils.Builder()
                .setUrl("https://www.diary-server.example/ManagedClient/Circle/commontList")
                .setParams("cid", cid)
                .build()
                .AsynPost(new XRetrofitUtils.OnResultListener() {
                    @Override
                    public void onSuccess(String result) {
                        List<DiaryAndTimeBean.CommentBean> commentBeans = JSON.parseArray(result, DiaryAndTimeBean.CommentBean.class);
                        comment.clear();
                        comment.addAll(commentBeans);
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onNoData() {

                    }

                    @Override
                    public void onServerError() {

                    }

                    @Override
                    public void onNetWorkError() {

                    }
                });
    }

    /**
     * Deletion happens only after the user confirms. Cancel just dismisses the dialog.
     */
    private void popDialogDeleteDiary(final String circle_id) {
        android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(mContext)
                .setMessage("确定删除此条动态么?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteDiary(circle_id);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        alertDialog.show();

    }


    /**
     * The report is sent and the given dialog is cancelled only on success. No data and server
     * errors show a failure toast and leave the dialog open.
     */
    private void report(String cid, String reason, final Dialog dialog) {
        new XRetrofitUtils.Builder()
                .setUrl("https://www.diary-server.example/parents/Circle/reportCircle")
                .setParams("cid", cid)
                .setParams("reason", reason)
                .build()
                .AsynPost(new XRetrofitUtils.OnResultListener() {
                    @Override
                    public void onSuccess(String result) {
                        ToastUtils.showMessage("举报成功");
                        dialog.cancel();
                    }

                    @Override
                    public void onNoData() {
                        ToastUtils.showMessage("举报失败");
                    }

                    @Override
                    public void onServerError() {
                        ToastUtils.showMessage("举报失败");
                    }

                    @Override
                    public void onNetWorkError() {

                    }
                });
    }

    /**
     * The row is not removed here. A NOTIFY_DIARY event is posted on the default EventBus, and the
     * list changes only if a subscriber reloads it.
     */
    private void deleteDiary(String circle_id) {
        new XRetrofitUtils.Builder()
                .setUrl("https://www.diary-server.example/ManagedClient/Circle/delete")
                .setParams("cid", circle_id)
                .build()
                .AsynPost(new XRetrofitUtils.OnResultListener() {
                    @Override
                    public void onSuccess(String result) {
                        ToastUtils.showMessage("删除成功");
                        EventBus.getDefault().post(new EventBusBundle("NOTIFY_DIARY"));
                    }

                    @Override
                    public void onNoData() {

                    }

                    @Override
                    public void onServerError() {

                    }

                    @Override
                    public void onNetWorkError() {

                    }
                });
    }

    /**
     * num is the count captured at click time. On success it is incremented in both the view and
     * the bean, and is_zan is set to 1. For example, "12" becomes "13". A non-numeric count leaves
     * everything unchanged, including is_zan.
     */
    private void zan(String circle_id, final BaseRecyclerViewHolder holder, final String num, final int position) {
        new XRetrofitUtils.Builder()
                .setUrl("https://www.diary-server.example/ManagedClient/Circle/zan")
                .setParams("cid", circle_id)
                .build()
                .AsynPost(new XRetrofitUtils.OnResultListener() {
                    @Override
                    public void onSuccess(String result) {
                        if (XStringUtils.isStringAreNum(num)) {
                            holder.setText(R.id.tv_zan_diary, String.valueOf(Integer.parseInt(num) + 1));
                            mDatas.get(position).setZan(String.valueOf(Integer.parseInt(num) + 1));
                            mDatas.get(position).setIs_zan(1);
                        }
                    }

                    @Override
                    public void onNoData() {

                    }

                    @Override
                    public void onServerError() {

                    }

                    @Override
                    public void onNetWorkError() {

                    }
                });

    }

    /**
     * The comment id is sent under the "cid" parameter. On success, index p is removed from the
     * shared list by position and the whole adapter is redrawn, which also redraws the nested
     * list.
     */
    private void deleteComment(String comment_id, final List<DiaryAndTimeBean.CommentBean> comment, final int p) {
        new XRetrofitUtils.Builder()
                .setUrl("https://www.diary-server.example/parents/Circle/delComment")
                .setParams("cid", comment_id)
                .build()
                .AsynPost(new XRetrofitUtils.OnResultListener() {
                    @Override
                    public void onSuccess(String result) {
                        ToastUtils.showMessage("删除成功");
                        comment.remove(p);
                        notifyDataSetChanged();

                    }

                    @Override
                    public void onNoData() {

                    }

                    @Override
                    public void onServerError() {

                    }

                    @Override
                    public void onNetWorkError() {

                    }
                });
    }

    /**
     * Receives the uid and u_type of a tapped avatar, and only for posts that are not your own.
     */
    public interface onUserHeadPicClickListener {
        void headerPicCLick(String uid, String u_type);
    }

    /**
     * Receives the id of the post whose share button was tapped.
     */
    public interface onShareClickListener {
        void shareClick(String circleId);
    }
}
