/*
 * Robolectric tests for the network screens: resolving a domain name, locating an IP address, and
 * showing the device's own address. Lookups run off the main thread, so each check polls with
 * waitFor until the expected text or toast appears. Location and own-IP requests go to the server
 * named by the ipinfo.base system property.
 */
package in.velrito.mydesk.calculators;

import static in.velrito.mydesk.calculators.Screen.toast;
import static in.velrito.mydesk.calculators.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import in.velrito.mydesk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The location tests need the ipinfo.io stand-in (stubs/ipinfo) running where ipinfo.base points. */
@RunWith(RobolectricTestRunner.class)
public class NetworkScreensTest {

    @Test
    public void domainToIpThroughTheResolver() throws Exception {
        Screen<DomainToIPActivity> s = new Screen<>(DomainToIPActivity.class);
        s.tap(R.id.resolveButton);
        assertEquals("Please enter a valid domain name.", toast());
        // The reserved .invalid name never resolves, which drives the failure toast.
        s.type(R.id.domainInput, "no-such-host.invalid").tap(R.id.resolveButton);
        waitFor(() -> "Failed to resolve domain to IP.".equals(toast()));
        s.type(R.id.domainInput, "localhost");
        s.activity.findViewById(R.id.resolveButton).performClick();
        // The lookup runs off the main thread, so the click returns before its answer is shown.
        assertFalse(s.shown(R.id.ipDetailsText));
        waitFor(() -> s.shown(R.id.ipDetailsText));
        // localhost resolves to the loopback address.
        assertEquals("Domain: localhost\nIP Address: 127.0.0.1", s.text(R.id.ipDetailsText));
        s.assertCopiedAndSaved("Domain: localhost\nIP Address: 127.0.0.1");
        s.assertSaveFails(R.id.downloadButton, "Failed to save file.");
    }

    @Test
    public void locationOfAnAddress() throws Exception {
        Screen<IPAddressLocationFinderActivity> s = new Screen<>(IPAddressLocationFinderActivity.class);
        s.type(R.id.ipAddressInput, "81.2.69.160").tap(R.id.findLocationButton);
        waitFor(() -> s.shown(R.id.locationDetailsText));
        // The expected fields are those the server returns for this address.
        String expected = "IP Address: 81.2.69.160\nCity: St Albans\nRegion: ENG\nCountry: GB";
        assertEquals(expected, s.text(R.id.locationDetailsText));
        s.assertCopiedAndSaved(expected);
        s.assertSaveFails(R.id.downloadButton, "Failed to save file.");
        // An address that cannot be looked up gives the plain failure toast, unlike the connection
        // message below.
        s.type(R.id.ipAddressInput, "not-an-address").tap(R.id.findLocationButton);
        waitFor(() -> "Failed to fetch location.".equals(toast()));
    }

    @Test
    public void serverOutOfReachToasts() throws Exception {
        String base = System.getProperty("ipinfo.base");
        // Nothing answers on localhost port 9, so both screens take their connection-failure path.
        System.setProperty("ipinfo.base", "http://localhost:9/");
        try {
            Screen<IPAddressLocationFinderActivity> s = new Screen<>(IPAddressLocationFinderActivity.class);
            s.type(R.id.ipAddressInput, "81.2.69.160").tap(R.id.findLocationButton);
            waitFor(() -> "Failed to fetch location. Check your connection.".equals(toast()));
            Screen<WhatIsMyIPActivity> mine = new Screen<>(WhatIsMyIPActivity.class);
            mine.tap(R.id.fetchIpButton);
            waitFor(() -> "Failed to fetch your IP address. Check your connection.".equals(toast()));
        } finally {
            // The property is restored in finally so later tests reach the server again.
            System.setProperty("ipinfo.base", base);
        }
    }

    @Test
    public void whatIsMyIpShowsTheAddressTheServerSaw() throws Exception {
        Screen<WhatIsMyIPActivity> s = new Screen<>(WhatIsMyIPActivity.class);
        s.tap(R.id.fetchIpButton);
        // The field starts empty, so a non-empty value means the answer has arrived.
        waitFor(() -> !s.text(R.id.ipValueText).isEmpty());
        // The server reports the loopback client it saw.
        assertEquals("127.0.0.1", s.text(R.id.ipValueText));
    }
}
