/*
 * Reads a licence text from a file and judges it. isValid checks an ECDSA signature and then a
 * trial period, isExpired compares the expiry field with today, and isRestricted checks the
 * edition. Each check splits the text again through fields, which accepts exactly five parts. A
 * failure to parse or to verify makes isValid false and isExpired true, so a damaged licence
 * counts as both invalid and expired.
 */
package com.brabeza.ui;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/** The licence file: one line "holder;edition;issued;expires;signature", the signature made by the maker over
 * the first four fields (edition full, trial or restricted; dates yyyy-MM-dd). */
class Flags {
    static boolean active;

    /**
     * The Base64 text of an X.509-encoded EC public key, used only to verify signatures.
     */
    private static final String PUBLIC_KEY = "MFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAEMNjoaRCP0SaoMT9FXgjCubkyDHQJAlQasRodb61Se7mvqb8ManHwRIcpiK0mC/NpO1AOh+7MoxCh5WTTswVS0Q==";

    static boolean exists(String path) {
        return new File(path).isFile();
    }

    static String read(String path) throws Exception {
        // The whole file is read as UTF-8 and trimmed, so a trailing newline never becomes part of
        // the signature field.
        return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8).trim();
    }

    private static String[] fields(String licence) {
        String[] fields = licence.split(";");
        // Any other count gives null; "a;b;c;d;" counts as four, because split drops the trailing
        // empty part.
        return fields.length == 5 ? fields : null;
    }

    private static Date day(String text) throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // Strict parsing makes a date such as day 32 fail.
        format.setLenient(false);
        return format.parse(text);
    }

    private static Date today() {
        GregorianCalendar today = new GregorianCalendar();
        CalendarUtils.adjust(today, false);
        return today.getTime();
    }

    /** Whether the maker signed the licence; a trial licence is valid for daysAllowed days from its issue. */
    static boolean isValid(String licence, int daysAllowed) {
        String[] f = fields(licence);
        try {
            Signature signature = Signature.getInstance("SHA256withECDSA");
            signature.initVerify(KeyFactory.getInstance("EC").generatePublic(
                    new X509EncodedKeySpec(Base64.getDecoder().decode(PUBLIC_KEY))));
            // The signed data is the text up to the last ';'. Text with no ';' makes substring
            // throw, which ends in false.
            signature.update(licence.substring(0, licence.lastIndexOf(';')).getBytes(StandardCharsets.UTF_8));
            if (f == null || !signature.verify(Base64.getDecoder().decode(f[4]))) {
                return false;
            }
            Calendar end = Calendar.getInstance();
            end.setTime(day(f[2]));
            // The trial ends daysAllowed days after the issue date; with 30, it runs to the issue
            // day plus 30.
            end.add(Calendar.DATE, daysAllowed);
            // The expiry date is parsed only so that a malformed one throws and makes the licence
            // invalid.
            day(f[3]);
            // A signed licence that is not a trial is always valid; a trial is valid until today
            // passes the end.
            return !f[1].equals("trial") || !today().after(end.getTime());
        } catch (Exception e) {
            return false;
        }
    }

    static boolean isExpired(String licence) {
        try {
            // A missing field list throws here and counts as expired.
            return day(fields(licence)[3]).before(today());
        } catch (Exception e) {
            return true;
        }
    }

    static boolean isRestricted(String licence) {
        String[] f = fields(licence);
        // A licence without five fields counts as restricted.
        return f == null || f[1].equals("restricted");
    }
}
