/*
 * Renders each consultation as a card with doctor name, formatted creation time, fee and action
 * buttons. Under the card is a container that is rebuilt on every bind. It holds the question
 * text, then the question's attachments (one voice clip or one row per picture), then each reply
 * as text, voice or picture rows. Tapping a picture opens ImagePreviewActivity with that one URL.
 * Each voice clip gets its own MediaPlayer, kept as a view tag and released by the next bind.
 * Delete, change, pay and comment clicks are passed to the base adapter's child-click listener,
 * and the status switch at the end decides which of those buttons show.
 */
package com.ralvovo.guoyao.adapter;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jiadao.corelibs.utils.FileUtils;
import cn.jiadao.corelibs.utils.StringUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvovo.guoyao.R;
import com.ralvovo.guoyao.activity.ConsultListActivity;
import com.ralvovo.guoyao.activity.ImagePreviewActivity;
import com.ralvovo.guoyao.bean.CourseEntity;
import com.ralvovo.guoyao.bean.CourseReplyEntity;
import com.ralvovo.guoyao.loader.GlideImageLoader;
import com.ralvovo.guoyao.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ConsultQuickAdapter extends BaseQuickAdapter<CourseEntity, BaseViewHolder> {

    private MediaPlayer mp;
    /**
     * Needed beyond the base adapter to inflate the question and reply sub-views, to feed Glide
     * and to start the preview screen from picture taps.
     */
    private Context context;

    public ConsultQuickAdapter(Context context, List<CourseEntity> data) {
        super(R.layout.item_consult_comment, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseEntity item) {
        helper.setText(R.id.consult_comment_name, item.getDoctorName());

        // createTime is a millisecond epoch value held in a string. Null falls back to 0, and a
        // non-numeric string makes parseLong throw. The formatted text is reused for every
        // question row below.
        String time = DateFormat.format("yyyy-MM-dd HH:mm:ss", item.getCreateTime() ==null ? 0:(Long.parseLong(item.getCreateTime()))).toString();
        helper.setText(R.id.consult_comment_time, time);
        helper.setText(R.id.consult_comment_fee, "问诊费用 : ¥ " + item.getDocPrice());
        // setGone shows the view when the flag is true, so the pay button appears here only for
        // status "-1". The switch at the end sets it again for each known status.
        helper.setGone(R.id.consult_comment_pay, "-1".equals(item.getCurrentStatus()));
        // These clicks reach whatever OnItemChildClickListener the host registered on the adapter;
        // that listener decides what delete, change, pay and comment do.
        helper.addOnClickListener(R.id.consult_comment_delete);
        helper.addOnClickListener(R.id.consult_comment_change);
        helper.addOnClickListener(R.id.consult_comment_pay);
        helper.addOnClickListener(R.id.consult_comment_comment);
        //add ItemView

        LinearLayout linearLayout = helper.getView(R.id.consult_comment_two);
        // The container is reused by recycled rows, so old question and reply views must be
        // removed first or they pile up; a voice clip's view lets go of its player.
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            // Only children whose tag is a MediaPlayer, as set in getVoiceDuration, are released.
            // Text and picture rows carry no such tag on the row itself.
            if (linearLayout.getChildAt(i).getTag() instanceof MediaPlayer) {
                ((MediaPlayer) linearLayout.getChildAt(i).getTag()).release();
            }
        }
        linearLayout.removeAllViews();
        //添加问题列表显示
        View question = View.inflate(context, R.layout.item_consult_question, null);
        final ImageView questionHead = question.findViewById(R.id.consult_question_head);
        final TextView questionTv = question.findViewById(R.id.consult_question_question);
        final TextView questionTime = question.findViewById(R.id.consult_question_time);
        questionTv.setText(item.getContent());
        questionTime.setText(time);
        // The asker's avatar comes from the static ConsultListActivity.headImg, so every question
        // row in the list shows the same circle-cropped head image.
        GlideImageLoader.glideLoader(context, ConsultListActivity.headImg, R.mipmap.head_error, R.mipmap.default_img, questionHead, GlideImageLoader.TYPE_CIRCLE);
        linearLayout.addView(question);

        String imageList = item.getImageList();
        String[] urls;

        // A null or empty imageList becomes "" so that split cannot fail. "" still splits into one
        // empty string, which is why the length check below, not urls.length, is what skips
        // attachments.
        if (StringUtils.isEmpty(imageList)) {
            imageList = "";
        }
        urls = imageList.split(",");

        // Example: "a.jpg,b.jpg" gives two picture rows, "q.amr" gives one voice row, and a null
        // list gives none.
        if (imageList.length() > 0 && urls.length > 0) {
            // Only the first URL's extension is checked. When it is amr, the question is shown as
            // a single voice clip and any further URLs are ignored.
            if ("amr".equals(FileUtils.getFileExtension(urls[0]))) {
                View voiceAsk = View.inflate(context, R.layout.item_consult_voice_ask, null);
                final LinearLayout linearLayoutAsk = (LinearLayout) voiceAsk.findViewById(R.id.ll_ask);
                final ImageView headImg = (ImageView) voiceAsk.findViewById(R.id.consult_question_head);
                final TextView tv = (TextView) voiceAsk.findViewById(R.id.consult_question_question);
                final TextView questionTime1 = (TextView) voiceAsk.findViewById(R.id.consult_question_time);

                // The label stays empty until the clip is prepared; then it gets the length in
                // seconds and the bubble becomes tappable.
                getVoiceDuration(urls[0], tv,linearLayoutAsk);
                questionTime1.setText(time);
                GlideImageLoader.glideLoader(context, ConsultListActivity.headImg, R.mipmap.head_error, R.mipmap.default_img, headImg, GlideImageLoader.TYPE_CIRCLE);
                linearLayout.addView(voiceAsk);
            }else {
                // 设置问题列表显示/图片
                for (int i = 0; i < urls.length; i++) {
                    // Each picture gets a full question row of its own, with avatar and time.
                    View question1 = View.inflate(context, R.layout.item_consult_question_img, null);
                    final ImageView questionHead1 = question1.findViewById(R.id.consult_question_head);
                    final ImageView questionImg = question1.findViewById(R.id.consult_question_question_img);
                    final TextView questionTime1 = question1.findViewById(R.id.consult_question_time);

                    //图片加载
                    Glide.with(context)
                            .load(Utils.getAbsolutePath(urls[i]))
                            .error(R.mipmap.netwrok_error_tips)
                            .placeholder(R.mipmap.zhaopian500)
                            .override(100, 100)
                            .diskCacheStrategy(DiskCacheStrategy.RESULT)
                            .into(questionImg);

                    // The URL rides on the view's tag, so the click listener reads which picture
                    // was tapped without capturing the loop index.
                    questionImg.setTag(urls[i]);
                    questionImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The preview receives a one-item list and that same URL as the
                            // current one, so it shows only the tapped picture.
                            Intent intent = new Intent(context, ImagePreviewActivity.class);
                            ArrayList<String> list = new ArrayList<String>();
                            list.add((String) v.getTag());

                            intent.putStringArrayListExtra("KEY_IMAGE_URLLIST", list);
                            intent.putExtra("KEY_IMAGE_CURRENT_URL", (String) v.getTag());
                            context.startActivity(intent);
                        }
                    });
                    questionTime1.setText(time);
                    GlideImageLoader.glideLoader(context, ConsultListActivity.headImg, R.mipmap.head_error, R.mipmap.default_img, questionHead1, GlideImageLoader.TYPE_CIRCLE);
                    linearLayout.addView(question1);

                }
            }
        }

        //添加回复列表显示
        List<CourseReplyEntity> replyList = item.getReplyList();

        // A null or empty reply list leaves only the question rows.
        if (replyList != null) {
            for (int i = 0; i < replyList.size(); i++) {
                CourseReplyEntity replyEntity = replyList.get(i);
                String imageList1 = replyEntity.getImageList();
                String[] urls1;
                // A reply with no attachments becomes a text bubble with the doctor's avatar.
                if (TextUtils.isEmpty(imageList1) || "".equals(imageList1)) {
                    View answer = View.inflate(context, R.layout.item_consult_answser, null);
                    final ImageView answerHead = (ImageView) answer.findViewById(R.id.consult_answer_head);
                    GlideImageLoader.glideLoader(context, Utils.getAbsolutePath(item.getDoctorImg()), R.mipmap.head_error, R.mipmap.default_img, answerHead, GlideImageLoader.TYPE_CIRCLE);
                    final TextView answerTv = answer.findViewById(R.id.consult_answer_answer);
                    final TextView answerTime = answer.findViewById(R.id.consult_answer_time);
                    answerTv.setText(replyEntity.getContent());
                    // Reply times are shown as the raw createTime string, not passed through
                    // DateFormat like the question time.
                    answerTime.setText(replyEntity.getCreateTime());
                    linearLayout.addView(answer);
                } else {
                    urls1 = imageList1.split(",");

                    // As with the question, the first attachment's extension alone decides between
                    // one voice bubble and one picture row per URL.
                    if ("amr".equals(FileUtils.getFileExtension(urls1[0]))) {
                        View voiceAnswer = View.inflate(context, R.layout.item_consult_voice_answer, null);
                        final LinearLayout linearLayoutAnswer = (LinearLayout) voiceAnswer.findViewById(R.id.ll_answer);
                        final ImageView answerHead = (ImageView) voiceAnswer.findViewById(R.id.consult_answer_head);
                        GlideImageLoader.glideLoader(context, Utils.getAbsolutePath(item.getDoctorImg()), R.mipmap.head_error, R.mipmap.default_img, answerHead, GlideImageLoader.TYPE_CIRCLE);
                        final TextView answerTv = voiceAnswer.findViewById(R.id.consult_answer_answer);
                        final TextView answerTime = voiceAnswer.findViewById(R.id.consult_answer_time);
                        getVoiceDuration(urls1[0],answerTv,linearLayoutAnswer);
                        answerTime.setText(replyEntity.getCreateTime());
                        linearLayout.addView(voiceAnswer);
                    } else {
                        for (int j = 0; j < urls1.length; j++) {
                            View answer1 = View.inflate(context, R.layout.item_consult_answser_img, null);
                            final ImageView answerImg = answer1.findViewById(R.id.consult_answer_answer_img);
                            final TextView answerTime1 = answer1.findViewById(R.id.consult_answer_time);

                            // The doctor avatar is repeated on every picture row of a reply.
                            GlideImageLoader.glideLoader(context, Utils.getAbsolutePath(item.getDoctorImg()), R.mipmap.head_error, R.mipmap.default_img, (ImageView) answer1.findViewById(R.id.consult_answer_head), GlideImageLoader.TYPE_CIRCLE);
                            //图片加载

                            Glide.with(context)
                                    .load(Utils.getAbsolutePath(urls1[j]))
                                    .error(R.mipmap.netwrok_error_tips)
                                    .placeholder(R.mipmap.zhaopian500)
                                    .override(100, 100)
                                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                                    .into(answerImg);

                            // Same tag-and-preview scheme as the question pictures.
                            answerImg.setTag(urls1[j]);
                            answerImg.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(context, ImagePreviewActivity.class);
                                    ArrayList<String> list = new ArrayList<String>();
                                    list.add((String) v.getTag());

                                    intent.putStringArrayListExtra("KEY_IMAGE_URLLIST", list);
                                    intent.putExtra("KEY_IMAGE_CURRENT_URL", (String) v.getTag());
                                    context.startActivity(intent);
                                }
                            });
                            answerTime1.setText(replyEntity.getCreateTime());
                            linearLayout.addView(answer1);
                        }
                    }
                }

            }
        }

        //按咨询状态设置按钮显示与状态文字
        switch (Integer.parseInt(item.getCurrentStatus())) {
            // Unpaid: delete, change and pay are shown, and comment is hidden.
            case -1: //未付费
                helper.setGone(R.id.consult_comment_comment, false);
                helper.setText(R.id.consult_comment_alreadyreply, "未付费");
                helper.setGone(R.id.consult_comment_delete, true);
                helper.setGone(R.id.consult_comment_change, true);
                helper.setGone(R.id.consult_comment_pay, true);
                break;
            // Awaiting reply: every action button is hidden.
            case 0: //待回复
                helper.setGone(R.id.consult_comment_delete, false);
                helper.setGone(R.id.consult_comment_change, false);
                helper.setGone(R.id.consult_comment_pay, false);
                helper.setGone(R.id.consult_comment_comment, false);
                helper.setText(R.id.consult_comment_alreadyreply, "待回复");
                break;
            // Replied: only the comment button is shown.
            case 1:
                helper.setGone(R.id.consult_comment_delete, false);
                helper.setGone(R.id.consult_comment_change, false);
                helper.setGone(R.id.consult_comment_pay, false);
                helper.setGone(R.id.consult_comment_comment, true);
                helper.setText(R.id.consult_comment_alreadyreply, "已回复");
                break;
            case 2:

                helper.setGone(R.id.consult_comment_delete, false);
                helper.setGone(R.id.consult_comment_change, false);
                helper.setGone(R.id.consult_comment_pay, false);
                // For status 2, the comment button hides when reviewStatus is 1 and shows
                // otherwise.
                if (item.getReviewStatus() == 1) {
                    helper.setGone(R.id.consult_comment_comment, false);
                } else {
                    helper.setGone(R.id.consult_comment_comment, true);
                }
                helper.setText(R.id.consult_comment_alreadyreply, "已回复");
                break;
            // Statuses 3 and 4 share the returned label and hide every action button.
            case 3:
            case 4:
                helper.setGone(R.id.consult_comment_delete, false);
                helper.setGone(R.id.consult_comment_change, false);
                helper.setGone(R.id.consult_comment_pay, false);
                helper.setGone(R.id.consult_comment_comment, false);
                helper.setText(R.id.consult_comment_alreadyreply, "已退回");
                break;
        }

    }

    //网络语音处理
    private void getVoiceDuration(String url, final TextView tv, final LinearLayout voiceLayout) {

        // A new player is created for each clip on every bind, and convert's release loop frees
        // the ones from earlier binds.
        final MediaPlayer mediaPlayer = new MediaPlayer();
        // The clip's view keeps its player, which convert releases when it removes the view.
        ((View) voiceLayout.getParent()).setTag(mediaPlayer);
        try {
            // The URL is resolved through Utils.getAbsolutePath; a bad source throws here and is
            // handled by the catch below.
            mediaPlayer.setDataSource(Utils.getAbsolutePath(url));
            // Preparation runs in the background, so convert returns before the duration is known.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Integer division truncates: a 4,700 ms clip shows as 4''.
                    int dt = mp.getDuration() / 1000;
                    tv.setText(dt + "''");

                    // The tap handler is attached only after preparation, so tapping a clip that
                    // is still loading does nothing.
                    voiceLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A stopped MediaPlayer must be prepared again before it can start, so
                            // a tap on a playing clip stops it and re-prepares it. seekTo(0) makes
                            // the next tap play from the beginning.
                            if (mp.isPlaying()) {
                                mp.stop();
                                try {
                                    mp.prepare();
                                } catch (IllegalStateException ise) {
                                    ise.printStackTrace();
                                } catch (IOException ioe) {
                                    ioe.printStackTrace();
                                }
                                mp.seekTo(0);
                            } else {
                                // When playback has already completed, start plays the clip again
                                // from the beginning.
                                mp.start();
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
            // Any setup failure is only printed; the label stays empty and the bubble gets no tap
            // handler.
            e.printStackTrace();
        }
    }
}
