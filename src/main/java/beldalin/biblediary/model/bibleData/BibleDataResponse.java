/*
 * Holds one day's readings between the server answer, the offline cache and the reading screens.
 * Each field is a private String reached only through a plain getter and setter, with no checks or
 * conversions, so any field but musing may be null when the JSON lacks it. Gson serializes by
 * field name, so the list cached under FullBibleData uses exactly these names as keys and leaves
 * out null fields.
 */
package beldalin.biblediary.model.bibleData;

/**
 * One day's readings as the server sends them (all text, the long ones in HTML; date is
 * yyyy-MM-dd). Written as a Java bean so that Kotlin reads each field both as a property
 * (bibleData.date) and through its getter (getDate()). gospel_accumulation and prayer_faith are
 * separate fields from gospelAcclemation and prayerFaith, and only tell whether those sections
 * exist. musing is never sent: the reading screen fills it from the local database.
 */
public final class BibleDataResponse {

    /**
     * Renaming a field changes its JSON key, which breaks reading both the server answer and data
     * already cached; BibleDiaryViewModelTest looks for this one as "date".
     */
    private String date;
    private String ribbonColor;
    private String saintOfTheDay;
    private String saintOfTheDayText;
    /**
     * Read as a string; a JSON list here makes the whole answer unreadable, as
     * BibleDiaryViewModelTest shows.
     */
    private String psalter;
    private String weekDescription;
    /**
     * Each reading keeps its reference, title and text in separate fields, and none is derived
     * from another, so a day may carry a text without its reference.
     */
    private String firstReadingReference;
    private String firstReadingTitle;
    private String firstReadingText;
    private String psalmReference;
    private String psalmResponse;
    private String psalmText;
    private String secondReadingReference;
    private String secondReadingTitle;
    private String secondReadingText;
    private String gospelAcclemation;
    private String gospel_accumulation;
    private String gospelReference;
    private String gospelTitle;
    private String gospelText;
    private String prayerFaith;
    private String prayer_faith;
    /**
     * reflectText and reflectionText are two distinct keys, and neither getter falls back to the
     * other, so code reading one sees null when only the other was sent.
     */
    private String reflectText;
    private String reflectionText;
    private String dailyQuote;
    // Moshi and Gson both build this class through its no-arg constructor, so musing starts as
    // "" when the JSON has none.
    private String musing = "";

    /**
     * Returns the stored string unparsed; in yyyy-MM-dd form, comparing dates as strings orders
     * them by day.
     */
    public String getDate() {
        return date;
    }

    /**
     * Stores the value as given; nothing checks the yyyy-MM-dd form that string comparison depends
     * on.
     */
    public void setDate(String date) {
        this.date = date;
    }

    public String getRibbonColor() {
        return ribbonColor;
    }

    public void setRibbonColor(String ribbonColor) {
        this.ribbonColor = ribbonColor;
    }

    public String getSaintOfTheDay() {
        return saintOfTheDay;
    }

    public void setSaintOfTheDay(String saintOfTheDay) {
        this.saintOfTheDay = saintOfTheDay;
    }

    public String getSaintOfTheDayText() {
        return saintOfTheDayText;
    }

    public void setSaintOfTheDayText(String saintOfTheDayText) {
        this.saintOfTheDayText = saintOfTheDayText;
    }

    public String getPsalter() {
        return psalter;
    }

    public void setPsalter(String psalter) {
        this.psalter = psalter;
    }

    public String getWeekDescription() {
        return weekDescription;
    }

    public void setWeekDescription(String weekDescription) {
        this.weekDescription = weekDescription;
    }

    public String getFirstReadingReference() {
        return firstReadingReference;
    }

    public void setFirstReadingReference(String firstReadingReference) {
        this.firstReadingReference = firstReadingReference;
    }

    public String getFirstReadingTitle() {
        return firstReadingTitle;
    }

    public void setFirstReadingTitle(String firstReadingTitle) {
        this.firstReadingTitle = firstReadingTitle;
    }

    public String getFirstReadingText() {
        return firstReadingText;
    }

    public void setFirstReadingText(String firstReadingText) {
        this.firstReadingText = firstReadingText;
    }

    public String getPsalmReference() {
        return psalmReference;
    }

    public void setPsalmReference(String psalmReference) {
        this.psalmReference = psalmReference;
    }

    public String getPsalmResponse() {
        return psalmResponse;
    }

    public void setPsalmResponse(String psalmResponse) {
        this.psalmResponse = psalmResponse;
    }

    public String getPsalmText() {
        return psalmText;
    }

    public void setPsalmText(String psalmText) {
        this.psalmText = psalmText;
    }

    public String getSecondReadingReference() {
        return secondReadingReference;
    }

    public void setSecondReadingReference(String secondReadingReference) {
        this.secondReadingReference = secondReadingReference;
    }

    public String getSecondReadingTitle() {
        return secondReadingTitle;
    }

    public void setSecondReadingTitle(String secondReadingTitle) {
        this.secondReadingTitle = secondReadingTitle;
    }

    public String getSecondReadingText() {
        return secondReadingText;
    }

    public void setSecondReadingText(String secondReadingText) {
        this.secondReadingText = secondReadingText;
    }

    public String getGospelAcclemation() {
        return gospelAcclemation;
    }

    public void setGospelAcclemation(String gospelAcclemation) {
        this.gospelAcclemation = gospelAcclemation;
    }

    public String getGospel_accumulation() {
        return gospel_accumulation;
    }

    /**
     * Does not touch gospelAcclemation; neither setter updates the other, so the pair can
     * disagree.
     */
    public void setGospel_accumulation(String gospel_accumulation) {
        this.gospel_accumulation = gospel_accumulation;
    }

    public String getGospelReference() {
        return gospelReference;
    }

    public void setGospelReference(String gospelReference) {
        this.gospelReference = gospelReference;
    }

    public String getGospelTitle() {
        return gospelTitle;
    }

    public void setGospelTitle(String gospelTitle) {
        this.gospelTitle = gospelTitle;
    }

    public String getGospelText() {
        return gospelText;
    }

    public void setGospelText(String gospelText) {
        this.gospelText = gospelText;
    }

    public String getPrayerFaith() {
        return prayerFaith;
    }

    public void setPrayerFaith(String prayerFaith) {
        this.prayerFaith = prayerFaith;
    }

    public String getPrayer_faith() {
        return prayer_faith;
    }

    /**
     * Likewise independent of prayerFaith, so the pair can disagree.
     */
    public void setPrayer_faith(String prayer_faith) {
        this.prayer_faith = prayer_faith;
    }

    public String getReflectText() {
        return reflectText;
    }

    public void setReflectText(String reflectText) {
        this.reflectText = reflectText;
    }

    public String getReflectionText() {
        return reflectionText;
    }

    public void setReflectionText(String reflectionText) {
        this.reflectionText = reflectionText;
    }

    public String getDailyQuote() {
        return dailyQuote;
    }

    public void setDailyQuote(String dailyQuote) {
        this.dailyQuote = dailyQuote;
    }

    /**
     * Non-null for a freshly built object, so callers can show it without a null check; only a
     * null passed to setMusing or read from JSON makes it null.
     */
    public String getMusing() {
        return musing;
    }

    public void setMusing(String musing) {
        this.musing = musing;
    }
}
