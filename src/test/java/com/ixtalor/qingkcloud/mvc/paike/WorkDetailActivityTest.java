/*
 * Robolectric tests of WorkDetailActivity against the TestSupport server, started once for the
 * class and reset by TestSupport.reset after each test. They cover the header, share and the retry
 * layout, and a missing work. They also cover comment paging and pull-to-refresh, posting,
 * replying and deleting, praise, the answers to a post other than success, and the rules for how a
 * comment row is shown. open() signs in through the user_token preference, and row() builds a
 * fresh row from the adapter to read. Tests that set REQUEST_URL to DEAD call TestSupport.server()
 * before retrying.
 */
package com.ixtalor.qingkcloud.mvc.paike;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.CommentBean;
import com.ixtalor.qingkcloud.TestSupport;
import com.ixtalor.qingkcloud.general.commonview.NetErrorLayout;
import com.ixtalor.qingkcloud.helper.AppConfig;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.ixtalor.qingkcloud.server.Store;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WorkDetailActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        TestSupport.server();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.reset();
    }

    /** Opens a work as PageNavigator does, signed in with the token (null: nobody). */
    static WorkDetailActivity open(String worksId, String token) throws Exception {
        // A null token writes nothing, so the preference keeps whatever it already holds.
        if (token != null) SharedPreUtils.setStringToPre(RuntimeEnvironment.getApplication(), "user_token", token);
        // snapTitle is the text the header shows in headerFromStandInAndShare.
        Intent intent = new Intent().putExtra("worksId", worksId).putExtra("snapTitle", "春日随拍");
        return Robolectric.buildActivity(WorkDetailActivity.class, intent).setup().get();
    }

    static List<String> texts(View view) {
        return TestSupport.texts(view);
    }

    static View row(WorkDetailActivity a, int position) {
        // A null convertView gives a new row each time, so an earlier read never leaves a stale
        // view behind.
        return a.commentAdapter.getView(position, null, a.workCommentListView);
    }

    @Test
    public void headerFromStandInAndShare() throws Exception {
        WorkDetailActivity a = open("301", null);
        // The comment count in the header appears only once the work detail has loaded.
        assertTrue(TestSupport.waitFor(() -> texts(a.workLayout).contains("评论(12)"), 5000));
        List<String> texts = texts(a.getWindow().getDecorView());
        assertTrue(texts.containsAll(java.util.Arrays.asList("春日随拍", "摄影爱好者", "公园里的第一树桃花。")));
        a.shareButton.performClick();
        assertTrue(a.sharePop.isShowing());
    }

    @Test
    public void standInDownShowsRetryLayoutWhoseRetryLoads() throws Exception {
        AppConfig.REQUEST_URL = TestSupport.DEAD;
        WorkDetailActivity a = open("301", null);
        // A failed load appends a NetErrorLayout as the last child of workLayout; child 1 of it is
        // the retry button.
        assertTrue(TestSupport.waitFor(() -> a.workLayout.getChildAt(a.workLayout.getChildCount() - 1) instanceof NetErrorLayout, 5000));
        TestSupport.server();
        NetErrorLayout error = (NetErrorLayout) a.workLayout.getChildAt(a.workLayout.getChildCount() - 1);
        error.getChildAt(1).performClick();
        assertTrue(TestSupport.waitFor(() -> texts(a.workLayout).contains("摄影爱好者") && a.commentAdapter.getCount() == 10, 5000));
        assertNull(error.getParent());
    }

    @Test
    public void missingWorkToastsAndCloses() throws Exception {
        // Work 999 is not in the server's data, so the page shows a toast and finishes.
        WorkDetailActivity a = open("999", null);
        assertTrue(TestSupport.waitFor(a::isFinishing, 5000));
        assertEquals("获取作品详情异常", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void commentsPageNewestFirstAndPullDownRefreshes() throws Exception {
        WorkDetailActivity a = open("301", null);
        // Work 301 has 12 comments and a page holds 10, newest first. So the first page ends at 10
        // rows, and loadMoreData brings the count to 12, with the oldest comment in row 11.
        assertTrue(TestSupport.waitFor(() -> a.commentAdapter.getCount() == 10, 5000));
        assertTrue(texts(row(a, 0)).contains("第12条评论"));
        // 12 replies to 10: the quoted comment follows its author's name
        assertTrue(texts(row(a, 0)).contains("拍客小王:第10条评论"));
        a.loadMoreData();
        assertTrue(TestSupport.waitFor(() -> a.commentAdapter.getCount() == 12, 5000));
        assertTrue(texts(row(a, 11)).contains("第1条评论"));
        long t = SystemClock.uptimeMillis();
        // A down event and a move 390 px downward at the same time make a pull on xRefreshView;
        // the refresh reloads only the first page, so the count drops back to 10.
        a.xRefreshView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        a.xRefreshView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 400, 0));
        assertTrue(TestSupport.waitFor(() -> a.commentAdapter.getCount() == 10, 5000));
    }

    @Test
    public void eachOpenPagePagesItsOwnComments() throws Exception {
        WorkDetailActivity a = open("301", null);
        assertTrue(TestSupport.waitFor(() -> a.commentAdapter.getCount() == 10, 5000));
        // Opening work 302 in between checks that a second page does not disturb the first page's
        // paging: a still reaches 12.
        WorkDetailActivity b = open("302", null);
        assertTrue(TestSupport.waitFor(() -> texts(b.workLayout).contains("还没有评论，快来抢沙发吧"), 5000));
        a.loadMoreData();
        assertTrue(TestSupport.waitFor(() -> a.commentAdapter.getCount() == 12, 5000));
    }

    private static void postComment(WorkDetailActivity a, String content) throws Exception {
        ((EditText) a.findViewById(R.id.comment_input_edit)).setText(content);
        a.findViewById(R.id.comment_input_send).performClick();
        assertTrue(TestSupport.waitFor(() -> "评论成功!".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // A successful post closes the input, so the edit view is gone.
        assertNull(a.findViewById(R.id.comment_input_edit));
        // idleMainLooper moves the main looper one second on, so the delayed reload runs.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);   // the list reloads a second later
    }

    @Test
    public void postOwnCommentThenDeleteItBringsBackFooter() throws Exception {
        WorkDetailActivity a = open("302", "works-token-601");
        assertTrue(TestSupport.waitFor(() -> texts(a.workLayout).contains("还没有评论，快来抢沙发吧"), 5000));
        // The comment box adds the input views looked up by id in postComment.
        a.findViewById(R.id.worksTop_commentBox).performClick();
        postComment(a, "夜景真美");
        assertTrue(TestSupport.waitFor(() -> a.commentAdapter.getCount() == 1, 5000));
        View row = row(a, 0);
        // waiting for review: only the author sees it, with the delete link
        assertTrue(texts(row).containsAll(java.util.Arrays.asList("夜景真美", "审核中", "删除")));
        assertTrue(texts(a.workLayout).contains("评论(1)"));
        assertTrue(!texts(a.workLayout).contains("还没有评论，快来抢沙发吧"));
        row.findViewById(R.id.comment_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(TestSupport.waitFor(() -> texts(a.workLayout).containsAll(java.util.Arrays.asList("评论(0)", "还没有评论，快来抢沙发吧")), 1000));
        // After the on-page counter updates, the list is reloaded from the server; totalCount 0
        // confirms the deletion was stored.
        TestSupport.settle(300);
        a.refreshData();
        assertTrue(TestSupport.waitFor(() -> a.model.totalCount == 0, 5000));
    }

    @Test
    public void replyShowsQuotedCommentAfterReload() throws Exception {
        WorkDetailActivity a = open("301", "works-token-601");
        assertTrue(TestSupport.waitFor(() -> a.commentAdapter.getCount() == 10, 5000));
        // Row 0 is the signed-in user's own comment waiting for review, so the first comment by
        // another user is row 1. Its reply hint names that comment's author.
        row(a, 1).findViewById(R.id.comment_reply).performClick();   // after the author's own waiting one: 12
        assertEquals("回复摄影爱好者:", ((EditText) a.findViewById(R.id.comment_input_edit)).getHint().toString());
        postComment(a, "同感");
        assertTrue(TestSupport.waitFor(() -> texts(row(a, 0)).contains("同感"), 5000));
        assertTrue(texts(row(a, 0)).contains("摄影爱好者:第12条评论"));
    }

    @Test
    public void praiseRaisesCountAndTurnsIconOnce() throws Exception {
        WorkDetailActivity a = open("301", "works-token-602");
        assertTrue(TestSupport.waitFor(() -> a.commentAdapter.getCount() == 10, 5000));
        View row = row(a, 0);
        // num belongs to this exact view; the test checks that the praise updates it in place,
        // without building a new row.
        TextView num = (TextView) row.findViewById(R.id.priseNum);
        assertEquals("1", num.getText().toString());
        row.findViewById(R.id.priseLayout).performClick();
        assertTrue(TestSupport.waitFor(() -> "2".equals(num.getText().toString()), 5000));
        assertEquals(android.graphics.Color.RED, num.getCurrentTextColor());
        assertEquals(R.mipmap.ic_pinglun_yizan, shadowOf(row.findViewById(R.id.priseImage).getBackground()).getCreatedFromResId());
        // a second praise by the same user is refused
        row.findViewById(R.id.priseLayout).performClick();
        assertTrue(TestSupport.waitFor(() -> "点赞失败".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals("2", num.getText().toString());
    }

    @Test
    public void praiseStaysWithItsCommentWhenTheRowIsRebound() throws Exception {
        Store store = TestSupport.server().data();
        // Work 319 has two unpraised comments by user 602, and the user signed in here is 601.
        store.add("works", JsonParser.parseString("{worksId:'319',customerId:'601'}").getAsJsonObject());
        for (String id : new String[]{"901", "902"}) {
            store.add("comments", JsonParser.parseString("{commentId:'" + id + "',programId:'319',programType:'works',customerId:'602',content:'c',status:'0',praisedBy:[]}").getAsJsonObject());
        }
        WorkDetailActivity a = open("319", "works-token-601");
        assertTrue(TestSupport.waitFor(() -> a.commentAdapter.getCount() == 2, 5000));
        View view = row(a, 0);
        view.findViewById(R.id.priseLayout).performClick();
        // Passing the praised row's view as convertView for position 1 acts like scrolling. The
        // late praise answer must update comment 0, read here through a fresh row, and leave the
        // reused view showing 0.
        a.commentAdapter.getView(1, view, a.workCommentListView);   // scrolled: the view shows the other comment
        assertTrue(TestSupport.waitFor(() -> "1".equals(((TextView) row(a, 0).findViewById(R.id.priseNum)).getText().toString()), 5000));
        assertEquals("0", ((TextView) view.findViewById(R.id.priseNum)).getText().toString());
    }

    @Test
    public void postAnswersOtherThanSuccess() throws Exception {
        WorkDetailActivity a = open("302", "expired-token");
        assertTrue(TestSupport.waitFor(() -> texts(a.workLayout).contains("还没有评论，快来抢沙发吧"), 5000));
        // replayAction with null opens the comment input that the test then fills.
        a.replayAction(null);
        EditText edit = (EditText) a.findViewById(R.id.comment_input_edit);
        edit.setText("你好");
        a.findViewById(R.id.comment_input_send).performClick();   // 201: signs in again
        assertTrue(TestSupport.waitFor(() -> "评论失败，请重试!".equals(ShadowToast.getTextOfLatestToast()), 5000));
        SharedPreUtils.setStringToPre(a, "user_token", "works-token-601");
        // A blank body reaches the server, and the toast shows the server's message.
        edit.setText(" ");
        a.findViewById(R.id.comment_input_send).performClick();   // the stand-in's message, quotes removed
        assertTrue(TestSupport.waitFor(() -> "评论内容不能为空".equals(ShadowToast.getTextOfLatestToast()), 5000));
        AppConfig.REQUEST_URL = TestSupport.DEAD;
        a.findViewById(R.id.comment_input_send).performClick();
        // equals is exact, so the trailing space in the expected text matters.
        assertTrue(TestSupport.waitFor(() -> "添加评论失败，请稍后重试 ".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // On failure the input stays open, unlike on success.
        assertNotNull(a.findViewById(R.id.comment_input_edit));
    }

    @Test
    public void commentRowDisplayRules() throws Exception {
        WorkDetailActivity a = open("302", null);
        assertTrue(TestSupport.waitFor(() -> texts(a.workLayout).contains("还没有评论，快来抢沙发吧"), 5000));
        // Gson.fromJson from a String parses leniently, so unquoted keys and single quotes are
        // accepted. The three beans test a praised comment, one waiting for review (status 1) and
        // one with an empty quoted reply.
        List<CommentBean> beans = new Gson().fromJson("[{content:'a',status:'0',isPraise:'true',praiseCount:'12345'},"
                + "{content:'b',status:'1',isPraise:'false',praiseCount:'12345',replayCommentStatus:'0'},"
                + "{content:'c',status:'0',isPraise:'',praiseCount:'7',replayCommentContent:''}]", new TypeToken<List<CommentBean>>() {
        }.getType());
        a.commentAdapter.setResultList(beans);
        a.commentAdapter.setHasData(true);
        TextView liked = (TextView) row(a, 0).findViewById(R.id.priseNum);
        assertEquals("12345", liked.getText().toString());
        assertEquals(android.graphics.Color.RED, liked.getCurrentTextColor());
        View waiting = row(a, 1);
        // The same count of 12345 is expected as "12345" in the praised row but as "1.2万" here.
        assertEquals("1.2万", ((TextView) waiting.findViewById(R.id.priseNum)).getText().toString());
        assertEquals(View.VISIBLE, waiting.findViewById(R.id.noExamineLayout).getVisibility());
        assertEquals(View.GONE, waiting.findViewById(R.id.hasExamineLayout).getVisibility());
        assertEquals(View.VISIBLE, waiting.findViewById(R.id.comment_replied_delete).getVisibility());
        View plain = row(a, 2);
        assertEquals("0", ((TextView) plain.findViewById(R.id.priseNum)).getText().toString());
        assertEquals(View.GONE, plain.findViewById(R.id.comment_replied_contentLayout).getVisibility());
        // With hasData false, row 0 shows only the empty-list text, whatever the result list
        // holds.
        a.commentAdapter.setHasData(false);
        assertEquals(java.util.Collections.singletonList("暂无评论"), texts(row(a, 0)));
    }
}
