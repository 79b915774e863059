/*
 * Tests the DataLoaderTask request path and the Utils string helpers. load pairs up its arguments
 * into name/value parameters and sends them through the DataLoaderTask singleton. Its callback
 * records the status, the value and the callback's looper in answer, and load then waits until
 * something is recorded. Other tests cover status 0 and 2, and check that every request in a large
 * burst is answered exactly once.
 */
package com.elrefen.scsmarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.elrefen.scsmarthome.appbean.Middleinfo;
import com.elrefen.scsmarthome.net.Util.Utils;
import com.elrefen.scsmarthome.net.http.Application;
import com.elrefen.scsmarthome.net.http.Http.DataLoaderTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HttpTest {
	private final List<Object> answer = new ArrayList<Object>();

	@Before
	public void setUp() throws Exception {
		Stub.start();
		Application.sMainContext = RuntimeEnvironment.getApplication();
	}

	private void load(String url, String... keysAndValues) throws Exception {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Arguments come as key, value pairs, so their count must be even.
		for (int i = 0; i < keysAndValues.length; i += 2) {
			params.add(new BasicNameValuePair(keysAndValues[i], keysAndValues[i + 1]));
		}
		DataLoaderTask.getInstance().loadData(new DataLoaderTask.DataCallback() {
			@Override
			public void dataCallback(int dataStatus, String value) {
				answer.add(dataStatus);
				answer.add(value);
				// The looper is recorded so the test can check that the callback ran on the main
				// thread.
				answer.add(Looper.myLooper());
			}
		}, url, params);
		Stub.waitFor(() -> !answer.isEmpty());
	}

	@Test
	public void loadDataDeliversTheStandInsAnswerOnTheMainThread() throws Exception {
		load("http://app.vendor.example/normForJsonquerySomeType", "lev", "3", "type", "1", "parentId", "11");
		// Status 0 comes with a JSON value that fastjson maps onto Middleinfo, whose types list
		// holds two entries.
		assertEquals(0, answer.get(0));
		Middleinfo info = JSON.parseObject((String) answer.get(1), Middleinfo.class);
		assertEquals(2, info.types.size());
		assertEquals("吸顶灯", info.types.get(0).getTypeName());
		assertEquals("112", info.types.get(1).getTypeid());
		assertSame(Looper.getMainLooper(), answer.get(2));
	}

	@Test
	public void eachRequestQueuedWhileOthersFinishIsAnsweredOnce() throws Exception {
		Stub.network(false); // the requests finish at once, so the workers take the next while more come
		// Each request has its own counter, so a request that is lost or answered twice shows up
		// as 0 or 2 in the loop below.
		int[] answers = new int[100000];
		for (int i = 0; i < answers.length; i++) {
			int request = i;
			DataLoaderTask.getInstance().loadData((status, value) -> answers[request]++, "http://app.example/", null);
		}
		// The sum only tells that enough callbacks ran; a duplicate could make it arrive early,
		// which the per-request check then catches.
		Stub.waitFor(() -> Arrays.stream(answers).sum() >= answers.length);
		for (int i = 0; i < answers.length; i++) {
			assertEquals("request " + i, 1, answers[i]);
		}
	}

	@Test
	public void withoutANetworkTheCallbackGetsStatusTwoAndNoValue() throws Exception {
		Stub.network(false);
		load("http://app.vendor.example/normForJsonquerySomeType", "lev", "2");
		// Without a network the callback gets status 2 and a null value.
		assertEquals(2, answer.get(0));
		assertNull(answer.get(1));
	}

	@Test
	public void base64PadsToWholeQuadsAndEncodesUtf8() {
		// Output always fills whole 4-character groups: 3 bytes need no padding, 4 bytes end in
		// ==, 5 in =. The two characters are 6 UTF-8 bytes, giving 8 characters; the last case
		// checks + and /, and null gives "".
		assertEquals("YWJj", Utils.encodeBase64("abc"));
		assertEquals("YWJjZA==", Utils.encodeBase64("abcd"));
		assertEquals("YWJjZGU=", Utils.encodeBase64("abcde"));
		assertEquals("5pm66IO9", Utils.encodeBase64("智能"));
		assertEquals("fn5+Pz8/Pg==", Utils.encodeBase64("~~~???>"));
		assertEquals("", Utils.encodeBase64(null));
	}

	@Test
	public void utilsRulesThatCallersRestOn() {
		String url = "http://img.host.example/img.jpg?pid=1&id=8139&height=199&width=265";
		assertEquals("199", Utils.getParameter(url, "height"));
		assertEquals("265", Utils.getParameter(url, "width"));
		// Names are not matched whole: id returns 1, pid's value, because the first id= in the
		// string sits inside pid=; a missing name or a null url gives null.
		assertEquals("1", Utils.getParameter(url, "id"));
		assertNull(Utils.getParameter(url, "depth"));
		assertNull(Utils.getParameter(null, "id"));

		// formatPoint rounds to a whole number (1234567.6 becomes 1,234,568), drops existing
		// commas before regrouping by thousands, and returns non-numeric text as it is.
		assertEquals("1,234,568", Utils.formatPoint("1234567.6"));
		assertEquals("12,345", Utils.formatPoint("1,2345"));
		assertEquals("free", Utils.formatPoint("free"));

		// checkUrl requires the scheme and rejects a space.
		assertTrue(Utils.checkUrl("http://www.example.com/a?b=c"));
		assertFalse(Utils.checkUrl("www.example.com"));
		assertFalse(Utils.checkUrl("http://www.example.com/a b"));
	}
}
