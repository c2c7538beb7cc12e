package com.caldevex.sfa;

import static com.caldevex.sfa.TestSteps.pick;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** M3: the doctor, chemist and stockist lists of the drawer's List, for a rep and for a manager. */
@RunWith(RobolectricTestRunner.class)
public class MastersListTest {

    @Test
    public void listsShowTheDownloadedDoctorsChemistsAndStockists() throws Exception {
        TestApp.start();
        NavigationAct home = TestApp.landing("REP1", "rep123");
        Doctor_list doctors = list(home, "Doctor List", Doctor_list.class);
        android.widget.ListView list = doctors.findViewById(R.id.doctorlist);
        assertEquals(6, list.getAdapter().getCount());
        ((EditText) doctors.findViewById(R.id.et_search)).setText("Priya");
        TestApp.await(() -> list.getAdapter().getCount() == 1, TestSteps.WAIT);
        TestSteps.row(list, R.id.tv_name, "Dr. Priya Venkatesh");

        chemist_list chemists = list(home, "Chemist List", chemist_list.class);
        android.widget.ListView chem = chemists.findViewById(R.id.lvChemist);
        TestSteps.row(chem, R.id.tv_name, "Apollo Pharmacy Kilpauk");
        assertEquals(4, chem.getAdapter().getCount());

        Stockist_list stockists = list(home, "Stockist List", Stockist_list.class);
        android.widget.ListView stk = stockists.findViewById(R.id.stocklist);
        TestSteps.row(stk, R.id.tv_name, "Chennai Pharma Distributors");
        ((EditText) stockists.findViewById(R.id.et_search)).setText("Ram");
        TestApp.await(() -> stk.getAdapter().getCount() == 1, TestSteps.WAIT);
        TestSteps.row(stk, R.id.tv_name, "Sri Ram Agencies");
    }

    /** A list of the drawer's "List" picker (Doctor, Chemist, Stockist List). */
    private static <T extends android.app.Activity> T list(NavigationAct home, String which, Class<T> screen) {
        TestSteps.drawer(home, "List");
        TestSteps.choose(which);
        return TestSteps.open(screen, org.robolectric.Shadows.shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void managerListsTheDoctorsAndChemistsOfAFieldStaff() throws Exception {
        TestApp.start();
        NavigationAct home = TestApp.home("MGR1", "mgr123", "Ravi Kumar");
        Doctor_list doctors = list(home, "Doctor List", Doctor_list.class);
        pick(doctors, R.id.etName, "RAVI KUMAR");
        android.widget.ListView list = doctors.findViewById(R.id.doctorlist);
        TestApp.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 6, TestSteps.WAIT);
        TestSteps.row(list, R.id.tv_name, "Dr. Mohammed Irfan");

        chemist_list chemists = list(home, "Chemist List", chemist_list.class);
        pick(chemists, R.id.etName, "RAVI KUMAR");
        android.widget.ListView chem = chemists.findViewById(R.id.lvChemist);
        TestApp.await(() -> chem.getAdapter() != null && chem.getAdapter().getCount() == 4, TestSteps.WAIT);
        TestSteps.row(chem, R.id.tv_name, "Perambur Medical Stores");
    }
}
