/*
 * Builds the maps that TestServer.serve turns into the server's JSON data. Each date comes from
 * TestServer.date, so "today" in the data always matches the day the tests run. data() gives a
 * full set of defaults. Its parameters, and the mutable map it returns, let a test change single
 * parts, as StartTest does with "splash".
 */
package beldalin.biblediary

/** Data for the server's stand-in, written by the tests; days are relative to today. */
object TestData {

    /**
     * Builds one day of readings. When secondReading is false, all three second-reading fields are
     * empty strings rather than left out.
     */
    fun day(offset: Int, ribbonColor: String = "green", secondReading: Boolean = true): MutableMap<String, Any?> {
        // Gives yyyy-MM-dd shifted by the offset, so -1 is yesterday and 1 is tomorrow.
        val date = TestServer.date(offset)
        return mutableMapOf(
            "date" to date, "ribbonColor" to ribbonColor,
            "saintOfTheDay" to "Saint $date", "saintOfTheDayText" to "<p>Life of the saint of $date</p>",
            "psalter" to "Psalter $date", "weekDescription" to "Week of $date",
            "firstReadingReference" to "Isaiah 1:1", "firstReadingTitle" to "First title $date", "firstReadingText" to "<p>First reading of $date</p>",
            "psalmReference" to "Psalm 23", "psalmResponse" to "The Lord is my shepherd", "psalmText" to "<p>Psalm of $date</p>",
            "secondReadingReference" to if (secondReading) "Romans 8:1" else "",
            "secondReadingTitle" to if (secondReading) "Second title $date" else "",
            "secondReadingText" to if (secondReading) "<p>Second reading of $date</p>" else "",
            "gospelAcclemation" to "<p>Alleluia of $date</p>", "gospel_accumulation" to "Alleluia",
            "gospelReference" to "John 1:1", "gospelTitle" to "Gospel title $date", "gospelText" to "<p>Gospel of $date</p>",
            "prayerFaith" to "<p>Prayer of the faithful of $date</p>", "prayer_faith" to "Prayer",
            "reflectText" to "Reflection title $date", "reflectionText" to "<p>Reflection of $date</p>",
            "dailyQuote" to "Quote of $date"
        )
    }

    /**
     * The category is stored as text, so 3 becomes "3". The server matches it against the
     * prayertype_id query as a string.
     */
    fun prayer(category: Int, title: String) = mapOf(
        "prayer" to category.toString(), "title" to title, "description" to "Opening of $title", "text" to "<p>Text of $title</p>"
    )

    /**
     * By default this serves yesterday (red), today (green) and tomorrow (white, with no second
     * reading), one prayer for each of the types 1 to 8, and android_en "2020.29".
     * "images/patron.png" is a relative path, so the server rewrites it to its own address and
     * serves the copied image.
     */
    fun data(
        days: List<Map<String, Any?>> = listOf(day(-1, "red"), day(0, "green"), day(1, "white", secondReading = false)),
        prayers: List<Map<String, Any?>> = (1..8).map { prayer(it, "Prayer $it") },
        androidEn: String = "2020.29"
    ): MutableMap<String, Any?> = mutableMapOf(
        "android_en" to androidEn,
        "bibleData" to days,
        "prayers" to prayers,
        "prayerTypes" to (1..8).map { mapOf("id" to it, "name" to "Type $it") },
        "patron" to mapOf("patron_name" to "St. Test", "patron_date" to "1st January", "patron_text" to "Patron text", "patron_image" to "images/patron.png"),
        "message" to mapOf("text" to "Message of the app"),
        "splash" to mapOf("image" to "images/patron.png"),
        "eucharist" to (1..6).map { mapOf("title" to "Title $it", "content" to "<p>Content $it</p>") }
    )
}
