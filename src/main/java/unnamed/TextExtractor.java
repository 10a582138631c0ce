package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Finds e-mail addresses, links and phone numbers in recognized text. Each list keeps the order of
 * first appearance and holds an item once. E-mail addresses are taken out before links are looked
 * for, and both before phone numbers, so the domain of an address is no link and the digits of a
 * link are no phone number.
 */
public final class TextExtractor {

    // name@domain.tld; the name may hold dots, plus and percent signs.
    private static final Pattern EMAIL = Pattern.compile(
            "(?<![A-Za-z0-9._%+-])[A-Za-z0-9._%+-]+@[A-Za-z0-9](?:[A-Za-z0-9-]*[A-Za-z0-9])?"
                    + "(?:\\.[A-Za-z0-9](?:[A-Za-z0-9-]*[A-Za-z0-9])?)*\\.[A-Za-z]{2,}(?![A-Za-z0-9-])");

    // A scheme or "www." start, or a bare host whose top-level domain is a common one or two letters
    // (so "e.g." or "file.txt" is no link), then an optional port and path.
    private static final Pattern LINK = Pattern.compile(
            "(?i)(?<![\\w.@/-])(?:(?:https?|ftp)://[^\\s<>\"]+|www\\.[^\\s<>\"]+|"
                    + "[a-z0-9](?:[a-z0-9-]*[a-z0-9])?(?:\\.[a-z0-9](?:[a-z0-9-]*[a-z0-9])?)*"
                    + "\\.(?:com|net|org|edu|gov|mil|int|info|biz|io|co|me|app|dev|xyz|online|site|shop|"
                    + "store|tech|[a-z]{2})(?![\\w-])(?::\\d{1,5})?(?:/[^\\s<>\"]*)?)");

    // An optional +country code and (area code), then digits split by single spaces, dots or dashes;
    // never across a line break.
    private static final Pattern PHONE = Pattern.compile(
            "(?<![\\w+])(?:\\+\\d{1,3}[ .-]?)?(?:\\(\\d{1,4}\\)[ .-]?)?\\d(?:[ .-]?\\d)+(?!\\w)");

    // Dates such as 2019-10-12 or 12.10.2019 have phone-like digits but are no phone numbers.
    private static final Pattern DATE = Pattern.compile("\\d{1,4}([./-])\\d{1,2}\\1\\d{1,4}");

    // A phone number has 7 to 15 digits (E.164 allows at most 15).
    private static final int MIN_PHONE_DIGITS = 7;
    private static final int MAX_PHONE_DIGITS = 15;

    public static ArrayList<String> findEmails(String text) {
        ArrayList<String> emails = new ArrayList<>();
        if (text == null) {
            return emails;
        }
        Matcher matcher = EMAIL.matcher(text);
        while (matcher.find()) {
            emails.add(matcher.group());
        }
        return distinct(emails);
    }

    public static ArrayList<String> findLinks(String text) {
        ArrayList<String> links = new ArrayList<>();
        if (text == null) {
            return links;
        }
        Matcher matcher = LINK.matcher(EMAIL.matcher(text).replaceAll(" "));
        while (matcher.find()) {
            links.add(trimEnd(matcher.group()));
        }
        return distinct(links);
    }

    public static ArrayList<String> findPhoneNumbers(String text) {
        ArrayList<String> numbers = new ArrayList<>();
        if (text == null) {
            return numbers;
        }
        String rest = LINK.matcher(EMAIL.matcher(text).replaceAll(" ")).replaceAll(" ");
        Matcher matcher = PHONE.matcher(rest);
        while (matcher.find()) {
            String number = matcher.group();
            int digits = digitsOf(number).length();
            if (digits >= MIN_PHONE_DIGITS && digits <= MAX_PHONE_DIGITS && !DATE.matcher(number).matches()) {
                numbers.add(number);
            }
        }
        // The same number written two ways ("555-1234567", "555 123 4567") is kept once.
        ArrayList<String> result = new ArrayList<>();
        updateItems(result, numbers, true);
        return result;
    }

    /**
     * Adds to items each found item it does not hold yet. Phone numbers are compared by their
     * digits, other items as written.
     */
    public static void updateItems(List<String> items, List<String> found, boolean phoneNumbers) {
        for (String item : found) {
            boolean present = false;
            for (String existing : items) {
                if (phoneNumbers ? digitsOf(existing).equals(digitsOf(item)) : existing.equals(item)) {
                    present = true;
                    break;
                }
            }
            if (!present) {
                items.add(item);
            }
        }
    }

    // Keeps a leading + with the digits, so +1 555... and 1 555... stay apart.
    private static String digitsOf(String number) {
        return number.replaceAll("[^0-9+]", "");
    }

    // A link at the end of a sentence or in brackets loses the closing punctuation.
    private static String trimEnd(String link) {
        int end = link.length();
        while (end > 0 && ".,;:!?)]}'\"".indexOf(link.charAt(end - 1)) >= 0) {
            end--;
        }
        return link.substring(0, end);
    }

    private static ArrayList<String> distinct(List<String> items) {
        return new ArrayList<>(new LinkedHashSet<>(items));
    }
}
