/*
 * Robolectric tests of the news and comic screens against StubServer, which starts before each
 * test and is stopped by AppTest afterwards. openNews reaches the news tab's grid and waits for
 * its first page. Tests then scroll to trigger more pages, open rows, and inspect the started
 * NewsWebViewActivity through webData and favIcon. Other tests call the comic and question
 * managers directly and follow comic entries into PictureFragmentActivity.
 */
package com.velvono.pokemongo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvono.abs.news.NewsComicMgr;
import com.velvono.base.activity.NewsListActivity;
import com.velvono.base.activity.NewsWebViewActivity;
import com.velvono.base.fragment.MainNewsFragment;
import com.velvono.common.jsondb.NewsFavourDBMgr;
import com.velvono.common.ui.NewsInfo;
import com.velvono.common.wallpapers.PictureFragmentActivity;
import com.velvono.host.Start;
import com.velvono.stubs.StubServer;

import java.lang.reflect.Field;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewsTest extends AppTest {
	private View mPage;
	private GridView mList;

	@Before
	public void startServer() throws Exception {
		StubServer.start();
	}

	/** The main screen's "新闻" button, and the tab's first page of the search for 口袋妖怪GO. */
	private void openNews() throws Exception {
		PersonSelectActivity main = openMain();
		Start.click(main.getWindow().getDecorView(), "新闻");
		idle();
		mPage = main.findViewById(R.id.main_news);
		mList = (GridView) mPage.findViewById(R.id.list_strategy);
		// The grid fills from a worker, so the looper is run until a row appears.
		waitFor(() -> mList.getCount() > 0);
	}

	private static String webData(Activity web) throws Exception {
		WebView view = (WebView) web.findViewById(R.id.webview);
		// Waits until the WebView has received data, then returns only the HTML of the last load.
		waitFor(() -> shadowOf(view).getLastLoadDataWithBaseURL() != null);
		return shadowOf(view).getLastLoadDataWithBaseURL().data;
	}

	private static int favIcon(Activity web) {
		return shadowOf(((ImageView) web.findViewById(R.id.img_fav)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void newsTabListsTheSearchPageAfterPageAndOpensAnArticle() throws Exception {
		openNews();
		// 20 rows for the key; the video, the off-site article and the "解说" one are left out
		assertEquals(17, mList.getCount());
		assertTrue(Start.texts(mPage).contains("口袋妖怪GO新手入门指南"));
		// Selecting the last row, index 16, reaches the grid's end and triggers the next page; the
		// count reaching 20 means three more rows arrived.
		mList.setSelection(16);
		waitFor(() -> mList.getCount() == 20);
		idle();
		Start.click(mPage, "口袋妖怪GO好友系统");
		NewsWebViewActivity web = next(NewsWebViewActivity.class);
		assertTrue(webData(web).contains("<p>交换与礼物</p>"));
		assertTrue(Start.texts(web.getWindow().getDecorView()).contains("口袋妖怪GO好友系统"));

		// rebuilt by the system in a new process, the screen has no article and closes
		Field item = NewsWebViewActivity.class.getDeclaredField("mNewsInfo");
		item.setAccessible(true);
		// mNewsInfo is static, so nulling it by reflection is enough to make the next build see no
		// article.
		item.set(null, null);
		assertTrue(Robolectric.buildActivity(NewsWebViewActivity.class).setup().get().isFinishing());
	}

	@Test
	public void favouriteIconTogglesTheArticleInTheFavouritesList() throws Exception {
		openNews();
		Start.click(mPage, "口袋妖怪GO新手入门指南");
		NewsWebViewActivity web = next(NewsWebViewActivity.class);
		assertEquals(R.drawable.icon_unfav, favIcon(web));
		web.findViewById(R.id.img_fav).performClick();
		assertEquals(R.drawable.icon_fav, favIcon(web));

		// The favourites entry on the same page replaces the grid's rows with the stored
		// favourites, here just the one article.
		Start.click(mPage, "我的收藏");
		waitFor(() -> mList.getCount() == 1);
		idle();
		Start.click(mPage, "口袋妖怪GO新手入门指南");
		web = next(NewsWebViewActivity.class);
		assertTrue(webData(web).contains("从注册到抓到第一只宝可梦"));
		assertEquals(R.drawable.icon_fav, favIcon(web));
		web.findViewById(R.id.img_fav).performClick();
		assertEquals(R.drawable.icon_unfav, favIcon(web));
		// The second click removes the row from NewsFavourDBMgr's table, which leaves it empty.
		assertEquals(0, NewsFavourDBMgr.inst(web).mDB.selectAll().length());
	}

	@Test
	public void searchOpensTheListForGameNameAndText() throws Exception {
		openNews();
		((EditText) mPage.findViewById(R.id.edit_search)).setText("皮卡丘");
		// Searching opens NewsListActivity rather than filling the tab's own grid.
		Start.click(mPage, "搜索");
		NewsListActivity list = next(NewsListActivity.class);
		View root = list.getWindow().getDecorView();
		waitFor(() -> Start.texts(root).contains("口袋妖怪GO皮卡丘帽子活动"));
		assertTrue(Start.texts(root).contains("口袋妖怪GO皮卡丘获取方法"));
		// The first child of the list screen's content root is its grid, and exactly two results
		// match.
		assertEquals(2, ((GridView) ((ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0)).getCount());
	}

	@Test
	public void comicEntryOpensItsPagesInThePictureViewer() throws Exception {
		// The comic manager is used without any screen: page 1 yields three entries, and page 2
		// starts with a different title, which shows the page argument is passed on.
		Vector<NewsInfo> comics = new NewsComicMgr("邪恶漫画").load(1);
		assertEquals(3, comics.size());
		assertEquals("捕虫少年的午后", comics.get(0).mName);
		assertEquals("20160801", comics.get(0).mTime);
		assertEquals("皮卡丘不听话", new NewsComicMgr("邪恶漫画").load(2).get(0).mName);

		// Starting the article view with a comic entry opens the picture viewer instead, and the
		// web screen finishes itself.
		NewsWebViewActivity.view(RuntimeEnvironment.getApplication(), comics.get(0));
		NewsWebViewActivity web = next(NewsWebViewActivity.class);
		PictureFragmentActivity pictures = next(PictureFragmentActivity.class);
		assertTrue(web.isFinishing());
		idle();
		// The title joins the comic name with the current and total page, here 1 of 3.
		assertEquals("捕虫少年的午后 1/3", ((TextView) pictures.findViewById(R.id.txt_title)).getText().toString());
		ViewPager pager = (ViewPager) ((ViewGroup) pictures.findViewById(R.id.contain_fragment)).getChildAt(0);
		assertEquals(3, pager.getAdapter().getCount());
		ImageView first = (ImageView) pager.getChildAt(0);
		// Images load asynchronously, so the test waits for the first page's drawable.
		waitFor(() -> first.getDrawable() != null);
	}

	@Test
	public void comicOfTwoPagesShowsItsFirstAndAMissingOneFails() throws Exception {
		// a page list of three links or fewer is not followed
		Vector<NewsInfo> comics = new NewsComicMgr("邪恶漫画").load(1);
		NewsWebViewActivity.view(RuntimeEnvironment.getApplication(), comics.get(1));
		next(NewsWebViewActivity.class);
		PictureFragmentActivity pictures = next(PictureFragmentActivity.class);
		idle();
		assertEquals("道馆馆主的烦恼 1/1", ((TextView) pictures.findViewById(R.id.txt_title)).getText().toString());

		// Appending a character breaks the detail url, so its fetch fails; the web screen then
		// finishes and shows the read-error toast.
		comics.get(1).mHtmlDetailUrl += "x";
		NewsWebViewActivity.view(RuntimeEnvironment.getApplication(), comics.get(1));
		NewsWebViewActivity web = next(NewsWebViewActivity.class);
		waitFor(web::isFinishing);
		assertEquals("读取错误", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void comicScreenFirstTabListsWeChatArticlesPageAfterPageAndOpensOne() throws Exception {
		PersonSelectActivity main = openMain();
		// The comic screen is opened directly and its first key chosen, rather than by clicking
		// through buttons.
		main.showMains("漫画");
		main.onClickKey(0, "同人漫画");
		idle();
		View page = main.findViewById(R.id.main_comic);
		GridView list = (GridView) page.findViewById(R.id.list_strategy);
		waitFor(() -> list.getCount() >= 10);
		// Selecting index 9 scrolls to the tenth row, and the wait for 12 rows covers the next
		// page arriving.
		list.setSelection(9);
		waitFor(() -> list.getCount() == 12);
		idle();
		assertTrue(Start.texts(page).contains("道馆攻略合集"));
		Start.click(page, "娱乐漫画:超梦的心事");
		NewsWebViewActivity web = next(NewsWebViewActivity.class);
		String html = webData(web);
		assertTrue(html.contains("<p>最强宝可梦也会烦恼</p>"));
		// The page's lazy image attribute must be gone, and the image address must sit in src.
		assertTrue(html.contains("src=\"http://mmbiz.qpic.cn/mmbiz/12/0\"") && !html.contains("data-src"));
	}

	@Test
	public void questionRowsCarryTheirAnswers() {
		Vector<NewsInfo> rows = new MainNewsFragment.NewsQuestionMgr().load(1);
		assertEquals(5, rows.size());
		// The row name carries the question and answer joined by <br>, while the detail url field
		// holds only the answer.
		assertEquals("皮卡丘是什么属性?<br>答案:电", rows.get(0).mName);
		assertEquals("微信[每日一题]日期:2016-08-01", rows.get(0).mTime);
		assertEquals("电", rows.get(0).mHtmlDetailUrl);
		assertEquals(0, new MainNewsFragment.NewsQuestionMgr().load(2).size());
	}
}
