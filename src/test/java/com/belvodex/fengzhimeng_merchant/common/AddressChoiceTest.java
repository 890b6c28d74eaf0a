/*
 * Follows the address flow from the city picker, through place search, to the EventBus event that
 * hands the result back. Caller is registered on the default bus before the flow starts and
 * records the bundle of the NOTIFY_ADDRESS_ADD_ACTIVITY event. The final assertions read that
 * bundle's address, adcode and JINGWEI values.
 */
package com.belvodex.fengzhimeng_merchant.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;

import com.belvodex.fengzhimeng_merchant.AppTest;
import com.belvodex.fengzhimeng_merchant.R;
import com.belvodex.fengzhimeng_merchant.common.citypicker.AddressChooseActivity;
import com.belvodex.fengzhimeng_merchant.common.citypicker.CityPickerActivity;
import com.belvodex.fengzhimeng_merchant.common.data.EventBusBundle;
import com.belvodex.fengzhimeng_merchant.common.widget.NorEditText;

import org.junit.Test;
import org.robolectric.Robolectric;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddressChoiceTest extends AppTest {
    /**
     * Keeps only the bundle of the last event with the matching key; events with other keys are
     * ignored.
     */
    public static class Caller {
        Bundle received;

        @Subscribe
        public void onEvent(EventBusBundle event) {
            if ("NOTIFY_ADDRESS_ADD_ACTIVITY".equals(event.getKey())) {
                received = event.getBundle();
            }
        }
    }

    @Test
    public void pickCitySearchPlaceAddNumber() {
        Caller subscriber = new Caller();
        EventBus.getDefault().register(subscriber);
        Activity caller = Robolectric.setupActivity(Activity.class);
        CityPickerActivity.start(caller);
        Intent started = shadowOf(caller).getNextStartedActivity();
        Activity picker = Robolectric.buildActivity(CityPickerActivity.class, started).setup().get();
        ListView cities = (ListView) picker.findViewById(R.id.lv_city);
        int pos = 0;
        // Finds 北京市 by its text, so the test does not depend on where the city sits in the list.
        while (!"北京市".equals(cities.getAdapter().getItem(pos).toString())) {
            pos++;
        }
        cities.performItemClick(null, pos, pos);
        // Picking a city finishes the picker and starts the chooser; its intent is reused to build
        // the next screen.
        Intent next = shadowOf(picker).getNextStartedActivity();
        assertTrue(picker.isFinishing());

        Activity chooser = Robolectric.buildActivity(AddressChooseActivity.class, next).setup().get();
        ((EditText) chooser.findViewById(R.id.et_search)).setText("公园");
        chooser.findViewById(R.id.et_search_icon).performClick();
        final RecyclerView results = (RecyclerView) chooser.findViewById(R.id.xrv);
        // Search results come back asynchronously, so at least one row is awaited before clicking
        // the first.
        waitFor(() -> results.getAdapter().getItemCount() > 0);
        row(results, 0).performClick();
        ((NorEditText) chooser.findViewById(R.id.net_detial_address)).setEditText("3号楼201");
        // The title bar's right button sends the event and closes the chooser.
        chooser.findViewById(R.id.titlebar_address).findViewById(R.id.tv_right_tb).performClick();

        assertTrue(chooser.isFinishing());
        // The address starts with 北京市 twice and ends with the typed detail.
        assertTrue(subscriber.received.getString("NOTIFY_ADDRESS_ADDRESS").startsWith("北京市北京市"));
        assertTrue(subscriber.received.getString("NOTIFY_ADDRESS_ADDRESS").endsWith("3号楼201"));
        // The adcode must be six characters long.
        assertEquals(6, subscriber.received.getString("NOTIFY_ADDRESS_ADCODE").length());
        // JINGWEI must be a three-digit number starting with 1, a comma, then a two-digit number,
        // each with a decimal part.
        assertTrue(subscriber.received.getString("NOTIFY_ADDRESS_JINGWEI").matches("1\\d\\d\\.\\d+,\\d\\d\\.\\d+"));
        EventBus.getDefault().unregister(subscriber);
    }
}
