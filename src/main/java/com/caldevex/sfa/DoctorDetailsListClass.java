/*
 * Carries one record's values as private fields, each with a public getter and setter that only
 * store or return the value, with no checks, conversion or other logic. There is no explicit
 * constructor, so a new object starts with every String field null, mRowId 0 and mIsChecked false
 * until the setters run. Dates, identifiers and the other values are all kept as Strings, so any
 * parsing or formatting is left to the code that fills or reads the object.
 */
package com.caldevex.sfa;

public class DoctorDetailsListClass {

    /**
     * A plain int defaulting to 0, so an object whose setter was never called cannot be told apart
     * from one given row id 0.
     */
    private int mRowId;

    /**
     * Each of these is a String reference stored exactly as passed, and null is allowed.
     */
    private String mDocCode, mDocName, mQualification, mGrade, mCategory,mDocClass,mMobno,mLandNo, mSubare;
    private String mclnumber,regionnumber;
    /**
     * The fields ending in 1 (mStreetname1, marea1, mLamdmark1, mCity1, mState1, mPin1) form a
     * second address block parallel to mStreetname, mArea, mLandmark, mcity, mState and mPin.
     * mBuildingname and mclinicname have no numbered counterpart.
     */
    private String mDateofBirth, mAge, mDow, mProductMapped, mSpouseName, mSpouseDob, mEmail, mSpecialityPractise,mclinicname, mStreetname,mArea,mLandmark,mcity,mState,mPin,mBuildingname,mStreetname1,marea1,mLamdmark1,mCity1,mState1,mPin1;
    /**
     * Like the rest, these are Strings, with no numeric type or range check.
     */
    private String mPatients,mCurrentBusiness,mDocteopotential;
    private String mPrescribing,mPurchasing;
    /**
     * The first name field is mChildname with no digit, stored next to mChild1dob; the second and
     * third name and date fields carry digits in both names.
     */
    private String mChildname,mChild1dob,mChild2name,mchild2dob,mchild3name,mchild3dob;
    private String mpannumber,mBusinesspotential;


    /**
     * A selection flag that stays false until setmIsChecked is called.
     */
    private boolean mIsChecked;

    /**
     * Accessor names keep the field's m prefix, and their capitalisation varies (getmDocCode but
     * getMclnumber, getMcity), so callers must use the exact spellings as written.
     */
    public String getmDocCode() {
        return mDocCode;
    }

    /**
     * Setters replace the stored reference with the value given; no trimming, null check or other
     * change is made.
     */
    public void setmDocCode(String mDocCode) {
        this.mDocCode = mDocCode;
    }

    public String getmDocName() {
        return mDocName;
    }

    public void setmDocName(String mDocName) {
        this.mDocName = mDocName;
    }

    public String getmQualification() {
        return mQualification;
    }

    public void setmQualification(String mQualification) {
        this.mQualification = mQualification;
    }

    public String getmGrade() {
        return mGrade;
    }

    public void setmGrade(String mGrade) {
        this.mGrade = mGrade;
    }

    public String getmCategory() {
        return mCategory;
    }

    public void setmCategory(String mCategory) {
        this.mCategory = mCategory;
    }

    public String getmDocClass() {
        return mDocClass;
    }

    public void setmDocClass(String mDocClass) {
        this.mDocClass = mDocClass;
    }

    public String getmMobno() {
        return mMobno;
    }

    public void setmMobno(String mMobno) {
        this.mMobno = mMobno;
    }

    public String getmLandNo() {
        return mLandNo;
    }

    public void setmLandNo(String mLandNo) {
        this.mLandNo = mLandNo;
    }

    public String getmSubare() {
        return mSubare;
    }

    public void setmSubare(String mSubare) {
        this.mSubare = mSubare;
    }

    public String getMclnumber() {
        return mclnumber;
    }

    public void setMclnumber(String mclnumber) {
        this.mclnumber = mclnumber;
    }

    public String getRegionnumber() {
        return regionnumber;
    }

    public void setRegionnumber(String regionnumber) {
        this.regionnumber = regionnumber;
    }

    /**
     * Date values are plain Strings with no format checked, so the stored text is exactly what the
     * caller passed.
     */
    public String getmDateofBirth() {
        return mDateofBirth;
    }

    public void setmDateofBirth(String mDateofBirth) {
        this.mDateofBirth = mDateofBirth;
    }

    public String getmAge() {
        return mAge;
    }

    public void setmAge(String mAge) {
        this.mAge = mAge;
    }

    public String getmDow() {
        return mDow;
    }

    public void setmDow(String mDow) {
        this.mDow = mDow;
    }

    public String getmProductMapped() {
        return mProductMapped;
    }

    public void setmProductMapped(String mProductMapped) {
        this.mProductMapped = mProductMapped;
    }

    public String getmSpouseName() {
        return mSpouseName;
    }

    public void setmSpouseName(String mSpouseName) {
        this.mSpouseName = mSpouseName;
    }

    public String getmSpouseDob() {
        return mSpouseDob;
    }

    public void setmSpouseDob(String mSpouseDob) {
        this.mSpouseDob = mSpouseDob;
    }

    public String getmEmail() {
        return mEmail;
    }

    public void setmEmail(String mEmail) {
        this.mEmail = mEmail;
    }

    public String getmSpecialityPractise() {
        return mSpecialityPractise;
    }

    public void setmSpecialityPractise(String mSpecialityPractise) {
        this.mSpecialityPractise = mSpecialityPractise;
    }

    public String getMclinicname() {
        return mclinicname;
    }

    public void setMclinicname(String mclinicname) {
        this.mclinicname = mclinicname;
    }

    public String getmStreetname() {
        return mStreetname;
    }

    public void setmStreetname(String mStreetname) {
        this.mStreetname = mStreetname;
    }

    public String getmArea() {
        return mArea;
    }

    public void setmArea(String mArea) {
        this.mArea = mArea;
    }

    public String getmLandmark() {
        return mLandmark;
    }

    public void setmLandmark(String mLandmark) {
        this.mLandmark = mLandmark;
    }

    public String getMcity() {
        return mcity;
    }

    public void setMcity(String mcity) {
        this.mcity = mcity;
    }

    public String getmState() {
        return mState;
    }

    public void setmState(String mState) {
        this.mState = mState;
    }

    public String getmPin() {
        return mPin;
    }

    public void setmPin(String mPin) {
        this.mPin = mPin;
    }

    public String getmBuildingname() {
        return mBuildingname;
    }

    public void setmBuildingname(String mBuildingname) {
        this.mBuildingname = mBuildingname;
    }

    public String getmStreetname1() {
        return mStreetname1;
    }

    public void setmStreetname1(String mStreetname1) {
        this.mStreetname1 = mStreetname1;
    }

    public String getMarea1() {
        return marea1;
    }

    public void setMarea1(String marea1) {
        this.marea1 = marea1;
    }

    public String getmLamdmark1() {
        return mLamdmark1;
    }

    public void setmLamdmark1(String mLamdmark1) {
        this.mLamdmark1 = mLamdmark1;
    }

    public String getmCity1() {
        return mCity1;
    }

    public void setmCity1(String mCity1) {
        this.mCity1 = mCity1;
    }

    public String getmState1() {
        return mState1;
    }

    public void setmState1(String mState1) {
        this.mState1 = mState1;
    }

    public String getmPin1() {
        return mPin1;
    }

    public void setmPin1(String mPin1) {
        this.mPin1 = mPin1;
    }

    public String getmPatients() {
        return mPatients;
    }

    public void setmPatients(String mPatients) {
        this.mPatients = mPatients;
    }

    public String getmCurrentBusiness() {
        return mCurrentBusiness;
    }

    public void setmCurrentBusiness(String mCurrentBusiness) {
        this.mCurrentBusiness = mCurrentBusiness;
    }

    /**
     * The accessors for mBusinesspotential sit here among the business fields, although the field
     * itself is declared with mpannumber.
     */
    public String getmBusinesspotential() {
        return mBusinesspotential;
    }

    public void setmBusinesspotential(String mBusinesspotential) {
        this.mBusinesspotential = mBusinesspotential;
    }

    public String getmDocteopotential() {
        return mDocteopotential;
    }

    public void setmDocteopotential(String mDocteopotential) {
        this.mDocteopotential = mDocteopotential;
    }

    public String getmPrescribing() {
        return mPrescribing;
    }

    public void setmPrescribing(String mPrescribing) {
        this.mPrescribing = mPrescribing;
    }

    public String getmPurchasing() {
        return mPurchasing;
    }

    public void setmPurchasing(String mPurchasing) {
        this.mPurchasing = mPurchasing;
    }

    public String getmChildname() {
        return mChildname;
    }

    public void setmChildname(String mChildname) {
        this.mChildname = mChildname;
    }

    public String getmChild1dob() {
        return mChild1dob;
    }

    public void setmChild1dob(String mChild1dob) {
        this.mChild1dob = mChild1dob;
    }

    public String getmChild2name() {
        return mChild2name;
    }

    public void setmChild2name(String mChild2name) {
        this.mChild2name = mChild2name;
    }

    public String getMchild2dob() {
        return mchild2dob;
    }

    public void setMchild2dob(String mchild2dob) {
        this.mchild2dob = mchild2dob;
    }

    public String getMchild3name() {
        return mchild3name;
    }

    public void setMchild3name(String mchild3name) {
        this.mchild3name = mchild3name;
    }

    public String getMchild3dob() {
        return mchild3dob;
    }

    public void setMchild3dob(String mchild3dob) {
        this.mchild3dob = mchild3dob;
    }

    public String getMpannumber() {
        return mpannumber;
    }

    public void setMpannumber(String mpannumber) {
        this.mpannumber = mpannumber;
    }

    /**
     * The boolean getter is named ismIsChecked, with the m prefix kept after is, unlike the get
     * prefix used for the other fields.
     */
    public boolean ismIsChecked() {
        return mIsChecked;
    }

    public void setmIsChecked(boolean mIsChecked) {
        this.mIsChecked = mIsChecked;
    }

    /**
     * The row id is whatever the caller sets; nothing in this class ties it to a position or key.
     */
    public int getmRowId() {
        return mRowId;
    }

    public void setmRowId(int mRowId) {
        this.mRowId = mRowId;
    }
}
