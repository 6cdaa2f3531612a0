/*
 * Opens the city picker from the workplace authentication page and checks its first level against
 * the provinces the API returns. It then picks a province and a city and checks the joined text
 * handed back to the form.
 */
package com.galsarel.android;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galsarel.android.activity.CitySelectActivity;
import com.galsarel.android.activity.WorkPlaceAuthActivity;
import com.galsarel.android.apiservice.Api;
import com.galsarel.android.apiservice.Models.WorkPlaceAreaEntity;
import com.galsarel.android.host.Accounts;
import com.galsarel.android.host.AppDriver;
import com.galsarel.android.host.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

/** The two-level city choice, as the workplace authentication asks for it. */
@RunWith(AppTestRunner.class)
public class CityChoiceTest {

    @Test
    public void listsProvincesAndCitiesAndHandsTheLastChoiceBack() throws Exception {
        AppDriver driver = Accounts.startLoggedIn();
        driver.tap("main_my").tap("tv_my_center_workplace_auth").tap("tv_workplace_auth_location");
        driver.current(CitySelectActivity.class);
        // The province list comes from the same selection config the picker loads, so the names on
        // screen are compared with the API's own data.
        List<WorkPlaceAreaEntity> provinces = Api.getWorkPlace().getSelectConf().toFuture().get().getData().getAreas();
        for (WorkPlaceAreaEntity province : provinces.subList(0, 5)) { // those on the first screen
            assertTrue(driver.screen(), driver.screen().contains("tv_item_city_select_parent: " + province.getArea_name()));
        }
        // nothing chosen yet: no way to finish
        assertFalse(driver.screen(), driver.screen().contains("完成"));

        // Tapping a second province replaces the first, so only the second province's cities are
        // listed. For a municipality the city list would repeat the province name, which the next
        // assertion rules out.
        driver.tap("北京").tap("江苏省");
        assertTrue(driver.screen(), driver.screen().contains("tv_item_city_select_child: 南京"));
        assertFalse(driver.screen(), driver.screen().contains("tv_item_city_select_child: 北京"));
        // Finishing returns province and city joined with no separator, so 江苏省 and 苏州 give 江苏省苏州.
        driver.tap("苏州").tap("完成");
        driver.current(WorkPlaceAuthActivity.class);
        assertTrue(driver.screen(), driver.screen().contains("tv_workplace_auth_location: 江苏省苏州"));
    }
}
