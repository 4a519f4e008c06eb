/*
 * Runs the application on a random port and drives the /openBank endpoints against the gateway
 * that OpenBankGateway.start serves on a free port; that gateway's Access URL goes into the
 * abc.gateway.url property. Replies are read as plain maps, so any field a reply lacks reads as
 * null. openAccount chains a whole opening: apply, query while it is pending, follow the bank
 * page's redirect for the code, then query again. The gateway is started once for the class, so
 * its applications, accounts and seen serials carry over from one test to the next.
 */
package com.zenroro.litigationcase.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.zenroro.litigationcase.domain.ro.H5OpenRo;
import com.zenroro.litigationcase.domain.ro.H5TransferRo;
import com.zenroro.litigationcase.service.H5OpenBankService;
import gateway.OpenBankGateway;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;

/**
 * The four /openBank jobs against the stand-in gateway in stubs/, which the tests start.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class H5OpenControllerTest {
    private static final String BACK = "http://shop.test/back";
    private static HttpServer gateway;

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private H5OpenBankService openBank;

    @BeforeAll
    static void startGateway() throws Exception {
        gateway = OpenBankGateway.start(0);
        System.setProperty("abc.gateway.url",
                "http://127.0.0.1:" + gateway.getAddress().getPort() + "/WcfServiceAccess/service1.svc/Access");
    }

    @AfterAll
    static void stopGateway() {
        gateway.stop(0);
        System.clearProperty("abc.gateway.url");
    }

    @SuppressWarnings("unchecked")
    private Map<String, String> post(String path, Map<String, String> body) {
        // The map goes out as a JSON body and the reply comes back as a raw Map, hence the
        // unchecked warning.
        return rest.postForObject("/openBank/" + path, body, Map.class);
    }

    /** The customer's step on the bank's page; returns the code its redirect hands back. */
    private static String visit(String page) throws Exception {
        // The default HttpClient does not follow redirects, so the 302 from the bank page arrives
        // here unfollowed.
        HttpResponse<Void> response = HttpClient.newHttpClient()
                .send(HttpRequest.newBuilder(URI.create(page)).build(), HttpResponse.BodyHandlers.discarding());
        assertEquals(302, response.statusCode());
        String location = response.headers().firstValue("Location").orElseThrow();
        assertTrue(location.startsWith(BACK + "?code="), location);
        return location.substring((BACK + "?code=").length());
    }

    private String openAccount() throws Exception {
        Map<String, String> opened = post("h5Open", Map.of("redirectUrl", BACK));
        assertEquals("0000", opened.get("retCode"));
        // returnMsg is the bank page URL, which ends in code= followed by the code, so the text
        // after the first code= is the query code.
        String page = opened.get("returnMsg");
        // Before the customer's step the bank's failure code comes back alone.
        Map<String, String> pending = post("h5OpenQuery", Map.of("code", page.substring(page.indexOf("code=") + 5)));
        assertEquals("3002", pending.get("retCode"));
        assertNull(pending.get("acc"));

        Map<String, String> queried = post("h5OpenQuery", Map.of("code", visit(page)));
        assertEquals("0000", queried.get("retCode"));
        return queried.get("acc");
    }

    @Test
    void openingGivesTheAccountOpenedOnTheBankPage() throws Exception {
        // The gateway numbers accounts upward from a 16-digit start, so each opening here yields
        // 16 digits.
        assertTrue(openAccount().matches("\\d{16}"));
    }

    @Test
    void transferToTheOpenedAccountGivesWhatWasEnteredOnTheBankPage() throws Exception {
        String acc = openAccount();
        // Prefixing 1 makes a 17-digit number that the gateway never issued, so the gateway
        // refuses with 2001 and gives no page URL.
        Map<String, String> refused = post("h5Transfer", Map.of("redirectUrl", BACK, "accEBank", "1" + acc, "cardNo", "6217000011112222"));
        assertEquals("2001", refused.get("retCode"));
        assertNotNull(refused.get("retMsg"));
        assertNull(refused.get("returnMsg"));

        Map<String, String> applied = post("h5Transfer", Map.of("redirectUrl", BACK, "accEBank", acc, "cardNo", "6217000011112222"));
        assertEquals("0000", applied.get("retCode"));
        // The page URL already has a query, so the amounts join it with &; the gateway stores them
        // as given.
        String code = visit(applied.get("returnMsg") + "&transMoney=125.50&transType=1");

        Map<String, String> queried = post("h5TransferQuery", Map.of("code", code));
        assertEquals("0000", queried.get("retCode"));
        assertEquals("125.50", queried.get("transMoney"));
        assertEquals("1", queried.get("transType"));
    }

    @Test
    void requestsHandledAtTheSameTimeEachSendTheirOwnSerial() throws Exception {
        H5OpenRo other = new H5OpenRo();
        other.setRedirectUrl(BACK);
        // The other request comes in while the service reads this one's redirectUrl; the stand-in
        // refuses a serial sent twice.
        H5OpenRo opening = new H5OpenRo() {
            @Override
            public String getRedirectUrl() {
                // If both calls sent the same serial, the later one would get 4001 from the
                // gateway and one of the two asserts would fail.
                assertEquals("0000", openBank.h5Open(other).getRetCode());
                return BACK;
            }
        };
        assertEquals("0000", openBank.h5Open(opening).getRetCode());

        H5TransferRo otherTransfer = new H5TransferRo();
        otherTransfer.setRedirectUrl(BACK);
        // A transfer to an account the gateway never opened gets 2001, which would hide whether
        // the serials differ.
        otherTransfer.setAccEBank(openAccount());
        H5TransferRo transfer = new H5TransferRo() {
            @Override
            public String getRedirectUrl() {
                assertEquals("0000", openBank.h5Transfer(otherTransfer).getRetCode());
                return BACK;
            }
        };
        transfer.setAccEBank(otherTransfer.getAccEBank());
        assertEquals("0000", openBank.h5Transfer(transfer).getRetCode());
    }

    @Test
    void unknownCodeGetsTheBankFailureCodeAndNothingElse() {
        // The gateway knows no such code and answers 3001; it gives the same answer when a code
        // belongs to the other kind of application.
        Map<String, String> queried = post("h5TransferQuery", Map.of("code", "no-such-code"));
        assertEquals("3001", queried.get("retCode"));
        assertNotNull(queried.get("retMsg"));
        assertNull(queried.get("transMoney"));
    }

    @Test
    void unreachableGatewayGivesX001() {
        String url = System.getProperty("abc.gateway.url");
        System.setProperty("abc.gateway.url", "http://127.0.0.1:1/WcfServiceAccess/service1.svc/Access");
        try {
            Map<String, String> opened = post("h5Open", Map.of("redirectUrl", BACK));
            assertEquals("X001", opened.get("retCode"));
            assertEquals("远程服务器连接异常", opened.get("retMsg"));
        } finally {
            // Restored in finally so that tests run after this one reach the gateway again.
            System.setProperty("abc.gateway.url", url);
        }
    }
}
