/*
 * Tests the main screen's vote tab and the vote detail page against the server, whose tables the
 * tests read directly. setUp keeps the server's Shop, logs one member in and resets the static
 * VoteDetailActivity.isVoted. Rows are built through the list adapter's getView at an offset of
 * HEADERS. Vote counts are recounted from the votes table, so each check covers both what the
 * screen shows and what the server stored. detail() starts a vote page from a VoteListDataBean it
 * fills itself and places in the static dataBean field, so the page begins with values the test
 * chooses.
 */
package com.cydelor.youtushop.v1;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cydelor.youtushop.AppDriver;
import com.cydelor.youtushop.MainActivity;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.VoteDetailActivity;
import com.cydelor.youtushop.bean.VoteListDataBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import shopserver.Shop;

/** The vote tab (goods members vote on, most votes first) and a vote's page with its comments. */
@RunWith(RobolectricTestRunner.class)
public class VoteTest {

    /** The list's own header and the ranking above the rows. */
    private static final int HEADERS = 2;

    /**
     * The server's table store; votes, comments and goods names are read from it.
     */
    private Shop shop;

    @Before
    public void setUp() throws Exception {
        shop = AppDriver.server().shop();
        AppDriver.loginAs("13800000001");
        // isVoted is static and lives across tests; without this reset, a vote made in one test
        // would still be set in the next.
        VoteDetailActivity.isVoted = false;
    }

    @After
    public void tearDown() throws Exception {
        AppDriver.settle();
    }

    @Test
    public void theRankingListsTheVotesAndAMemberVotesOnce() throws Exception {
        ListView list = voteTab();
        // The goods rows are the adapter count minus the two headers and any footers: 5 goods.
        assertEquals(5, list.getAdapter().getCount() - HEADERS - list.getFooterViewsCount());
        // Position 1 is the ranking header; it shows the leader, "花生油 5L" with 2 votes, and the
        // runner-up.
        View ranking = list.getAdapter().getView(1, null, list);
        assertEquals("花生油 5L", text(ranking, R.id.tvTitleOne));
        assertEquals("2票", text(ranking, R.id.tvOneNum));
        assertEquals("有机鸡蛋 30枚", text(ranking, R.id.tvTitleTwo));

        // 花生油 has the member's vote already: refused before any request
        row(list, 0).findViewById(R.id.tvSupport).performClick();
        assertEquals("您已经投过票了", ShadowToast.getTextOfLatestToast());
        // The votes table still holds 2 rows for goods 102.
        assertEquals(2, votes("102"));

        assertEquals("东北大米 5kg", text(row(list, 3), R.id.tvTitle));
        // The fourth row is goods 101. Its vote adds one row to the votes table, and the test
        // expects the list to be ranked again with that goods at row 1, its support view showing
        // "1".
        row(list, 3).findViewById(R.id.tvSupport).performClick();
        AppDriver.idle(1500);
        assertEquals(1, votes("101"));
        assertEquals("东北大米 5kg", text(row(list, 1), R.id.tvTitle));
        assertEquals("1", text(row(list, 1), R.id.tvSupport));
    }

    @Test
    public void aVotesPageShowsItsCommentsTakesOneAndAVote() throws Exception {
        ListView list = voteTab();
        // ListView item positions count the headers, so goods row 1 is clicked at adapter position
        // HEADERS + 1 = 3, with the same value passed as the id.
        list.performItemClick(row(list, 1), HEADERS + 1, HEADERS + 1);
        Activity page = AppDriver.next(1000);
        AppDriver.idle(1500);
        assertEquals("有机鸡蛋 30枚", text(page.getWindow().getDecorView(), R.id.tvGoodsTitle));
        ViewGroup comments = (ViewGroup) page.findViewById(R.id.llCommentList);
        // The page lists the two comments the server already holds for goods 103.
        assertEquals(2, comments.getChildCount());
        assertEquals("李四", text(comments.getChildAt(0), R.id.tvName));
        assertEquals("希望有 60 枚装[e001]", text(comments.getChildAt(0), R.id.tvContent));

        page.findViewById(R.id.llComment).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.llChat).getVisibility());
        page.findViewById(R.id.btnSend).performClick();
        // A send with an empty input adds no comment, so the list stays at 2.
        assertEquals(2, comments.getChildCount());
        ((EditText) page.findViewById(R.id.etInput)).setText("想要散养土鸡蛋");
        page.findViewById(R.id.btnSend).performClick();
        AppDriver.idle(1000);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        // The new comment is found in goods_evals by its text; it must carry member "1", the
        // member logged in, and goods "103", the goods of the row that was opened.
        JSONObject comment = shop.find("goods_evals", "geval_content", "想要散养土鸡蛋");
        assertEquals("1", comment.getString("member_id"));
        assertEquals("103", comment.getString("goods_id"));
        assertEquals(3, comments.getChildCount());
        // The new comment goes in at index 0, so the list grows to 3 with it on top.
        assertEquals("想要散养土鸡蛋", text(comments.getChildAt(0), R.id.tvContent));

        // A vote from the page adds a votes row for goods 103, bringing it to 2; tvHand then shows
        // "2", and the static isVoted is set.
        page.findViewById(R.id.tvVote).performClick();
        AppDriver.idle(1000);
        assertEquals(2, votes("103"));
        assertEquals("2", text(page.getWindow().getDecorView(), R.id.tvHand));
        assertEquals(true, VoteDetailActivity.isVoted);
    }

    @Test
    public void theServerCountsAVoteOnceAndNotAfterTheEnd() throws Exception {
        // pages opened before the member voted elsewhere, or before the vote ended
        Activity page = detail("102", "1893427200");
        // Goods 102 already holds this member's vote, so the server refuses, and both the count
        // shown and the table stay at 2.
        page.findViewById(R.id.tvVote).performClick();
        AppDriver.idle(1000);
        assertEquals("您已经投过票了", ShadowToast.getTextOfLatestToast());
        assertEquals("2", text(page.getWindow().getDecorView(), R.id.tvHand));
        assertEquals(2, votes("102"));

        // Goods 303 gets an end value that the server takes as already passed, so the vote is
        // refused with the ended message and its one vote row stays.
        page = detail("303", "1735689600");
        page.findViewById(R.id.tvVote).performClick();
        AppDriver.idle(1000);
        assertEquals("投票已结束", ShadowToast.getTextOfLatestToast());
        assertEquals(1, votes("303"));
    }

    private ListView voteTab() throws Exception {
        // Opens the main screen, idles, taps the vote tab, and idles again so the list is filled
        // before it is returned.
        Activity main = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        AppDriver.idle(1000);
        main.findViewById(R.id.btnMainToupiao).performClick();
        AppDriver.idle(1500);
        return (ListView) main.findViewById(R.id.toupiaoListView);
    }

    private Activity detail(String goodsId, String end) throws Exception {
        // The bean is filled from the server's own data: the name from the goods table and the
        // rank from the current vote count. isVote is set to "true", and the bean goes into the
        // static field before the page starts.
        VoteListDataBean bean = new VoteListDataBean();
        bean.setGoods_id(goodsId);
        bean.setGoods_name(shop.find("goods", "goods_id", goodsId).getString("goods_name"));
        bean.setGoods_rank(String.valueOf(votes(goodsId)));
        bean.setGoods_endtime(end);
        bean.setIsVote("true");
        VoteDetailActivity.dataBean = bean;
        Activity page = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), VoteDetailActivity.class));
        AppDriver.idle(1000);
        return page;
    }

    private static View row(ListView list, int index) {
        // index counts goods rows only, and HEADERS turns it into an adapter position. convertView
        // is null, so each call builds a new view, and a click on it acts on that copy.
        return list.getAdapter().getView(HEADERS + index, null, list);
    }

    private int votes(String goodsId) {
        // Counts the votes rows whose goods_id equals goodsId, as strings; 0 when none match.
        int n = 0;
        for (Object o : shop.table("votes")) {
            n += goodsId.equals(((JSONObject) o).getString("goods_id")) ? 1 : 0;
        }
        return n;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
