/*
 * Runs PayForAndroid under Robolectric, with UnityPlayer and WXAPIFactory replaced by Mockito
 * static mocks, and checks what it reports to the "Game" object. The static mocks are new for each
 * test and closed after it, but the PayForAndroid instance and the wx mock are made once, so their
 * recorded calls and stubbing carry from test to test.
 */
package com.kc.namecard;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.*;
import com.unity3d.player.UnityPlayer;

import org.junit.*;
import org.junit.runner.RunWith;
import org.mockito.*;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayForAndroidTest {
    private static PayForAndroid pay; // one a process: tests share it and wx
    private static final IWXAPI wx = mock(IWXAPI.class);
    /**
     * Mockito allows one static mock per class per thread, so tearDown must close both or the next
     * test's mockStatic throws.
     */
    private final MockedStatic<UnityPlayer> unity = mockStatic(UnityPlayer.class);
    private final MockedStatic<WXAPIFactory> factory = mockStatic(WXAPIFactory.class);

    @Before
    public void setUp() {
        // Stubbed again in each test because the static mock is new; any call with a non-null
        // context gets the shared wx.
        factory.when(() -> WXAPIFactory.createWXAPI(notNull(), any(), anyBoolean())).thenReturn(wx);
        if (pay == null) {
            pay = UnityHost.host("Game");
        }
    }

    @After
    public void tearDown() {
        unity.close();
        factory.close();
    }

    private void assertSent(String message) {
        unity.verify(() -> UnityPlayer.UnitySendMessage("Game", "onPayResultCallBack", message));
    }

    @Test
    public void getInstanceAndSayHello() {
        assertSame(UnityPlayer.currentActivity, pay.getActivity());
        verify(wx).registerApp(PayConfig.appId);
        assertSame(pay, PayForAndroid.GetInstance("Game"));
        pay.SayHello();
        assertSent("Hello Unity!");
    }

    @Test
    public void wxPaySendsWholeOrdersToAbleApp() {
        String order = "{AppId:a,partnerId:b,prepayId:c,package:d,nonceStr:e,timeStamp:f,sign:g}";
        ArgumentCaptor<PayReq> sent = ArgumentCaptor.forClass(PayReq.class);
        // Stubbing on the shared wx outlives this test until it is stubbed again.
        when(wx.getWXAppSupportAPI()).thenReturn(570425345);
        new PayForAndroid().wxPay(order); // not attached yet
        pay.wxPay(order.replace("sign", "x"));
        when(wx.getWXAppSupportAPI()).thenReturn(570425344);
        pay.wxPay(order);
        assertSent("3");
        verify(wx).registerApp("a");
        // verify defaults to times(1), so of the three wxPay calls exactly one may reach sendReq,
        // and it must carry all seven fields of the whole order.
        verify(wx).sendReq(sent.capture());
        PayReq r = sent.getValue();
        assertEquals(asList("a", "b", "c", "d", "e", "f", "g"),
                asList(r.appId, r.partnerId, r.prepayId, r.packageValue, r.nonceStr, r.timeStamp, r.sign));
    }

    @Test
    public void aliPayStatusGivesCode() throws Exception {
        String[][] cases = {{"9000", "1", null}, {"6001", "2", null}, {"6002", "3", "网络连接出错"}, {"8000", "3", "支付异常"}};
        for (String[] c : cases) {
            // Without clearing, the 8000 round would also see the "3" from the 6002 round and fail
            // times(1).
            unity.clearInvocations();
            PayTask.unpaidStatus = c[0];
            pay.aliPay("order");
            UnityHost.awaitAnswer();
            assertSent(c[1]);
            // The latest toast stays across rounds, so the cases without a toast must come before
            // those with one.
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // The field is static, so the default is restored for later tests.
        PayTask.unpaidStatus = "6001";
    }
}
