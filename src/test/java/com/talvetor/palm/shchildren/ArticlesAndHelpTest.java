/*
 * Checks the article list, a single article and the help tabs through Robolectric against the
 * StubServerRule server. The article screens are reached from the home shortcut and help from the
 * home menu. Each result is waited for with an anonymous Callable handed to waitFor before it is
 * asserted.
 */
package com.talvetor.palm.shchildren;

import static com.talvetor.palm.shchildren.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.talvetor.guahao.fragment.HelpListFragment;
import com.talvetor.guahao.server.StubServerRule;
import com.talvetor.guahao.server.entity.AdviceEntity;
import com.talvetor.guahao.server.entity.HelpItem;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/**
 * Health articles (the shortcut) and the help pages (the home menu), against the stand-in server:
 * twelve articles, ten to a page; help types 1, 2, 3.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ArticlesAndHelpTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void setUp() {
        chooseHospital();
    }

    @Test
    public void articleListLoadsItsSecondPageAndAnArticleShowsItsText() throws Exception {
        Activity home = home();
        shortcut(home, R.string.zixun);
        Activity articles = next(home);
        final ListView list = articles.findViewById(android.R.id.list);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getCount() > 1;
            }
        });
        // The adapter holds one row beyond the articles, so the first page of 10 gives a count of
        // 11; waiting for more than 1 row gets past that lone extra row.
        assertEquals(10, list.getAdapter().getCount() - 1);

        // Selecting the last row scrolls to the end of the list, which brings in the second page;
        // the wait for more than 11 rows means it arrived.
        list.setSelection(list.getCount() - 1);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getCount() > 11;
            }
        });
        // 12 articles plus the extra row give 13, and position 11 is the twelfth article, the last
        // one on the second page.
        assertEquals(12, list.getAdapter().getCount() - 1);
        AdviceEntity last = (AdviceEntity) list.getItemAtPosition(11);
        assertEquals("儿童用药安全", last.title);
        assertEquals("按体重给药。", last.content);

        // getChildAt counts only the rows on screen, so the position is made relative to the first
        // visible one after the scroll.
        list.performItemClick(list.getChildAt(11 - list.getFirstVisiblePosition()), 11, 11);
        final Activity article = next(articles);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(article, R.id.advice_detail_content).length() > 0;
            }
        });
        assertEquals("儿童用药安全", text(article, R.id.advice_detail_title));
        assertEquals("按体重给药，不要自行给孩子服用成人药。", text(article, R.id.advice_detail_content));
    }

    @Test
    public void helpTabShowsItsTopicsAndATopicsText() throws Exception {
        Activity home = home();
        shadowOf(home).clickMenuItem(R.id.register_help);
        RegisterHelpActivity help = (RegisterHelpActivity) next(home);
        // The third tab is index 2; idle lets the pager create its fragment before it is looked
        // up.
        help.getSupportActionBar().setSelectedNavigationItem(2);
        idle();
        // The tag is the one FragmentPagerAdapter gives its pages, built from the pager's id and
        // the page index.
        final ListView topics = ((HelpListFragment) help.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.register_help_view_pager + ":2")).getListView();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return topics.getCount() > 0;
            }
        });
        assertEquals(1, topics.getCount());
        assertEquals("就诊当天如何取号？", ((HelpItem) topics.getItemAtPosition(0)).getTitle());

        // A topic shows its text in an alert dialog rather than a new screen, so the latest dialog
        // is read.
        topics.performItemClick(topics.getChildAt(0), 0, 0);
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("就诊当天如何取号？", dialog.getTitle().toString());
        assertEquals("凭预约短信到取号地点取号。", dialog.getMessage().toString());
    }

    @Test
    public void anArticleTheServerDoesNotHoldShowsItsRefusalAndCloses() throws Exception {
        AdviceEntity missing = new AdviceEntity();
        // The server holds no article with this id.
        missing.articleId = "a404";
        // The screen is started directly with the extras a list would pass; the article entity
        // carries only its id.
        final Activity article = start(new Intent(application(), DetailAdviceActivity.class)
                .putExtra("com.talvetor.palm.shchildren.extra.ADVICE_CONTENT", missing)
                .putExtra("com.talvetor.palm.shchildren.extra.ADVICE_CURRENTPAGENUM", 1)
                .putExtra("com.talvetor.palm.shchildren.extra.ADVICE_PAGECOUNT", 10));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return article.isFinishing();
            }
        });
        assertEquals("文章不存在", ShadowToast.getTextOfLatestToast());
    }
}
