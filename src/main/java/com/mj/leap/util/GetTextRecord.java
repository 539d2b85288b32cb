/*
 * Reads a DNS TXT record by asking every server in Const.dnsServers at the same time and returning
 * the first non-empty answer. The one-argument getATxt starts one thread per server, and each
 * thread calls the two-argument overload and adds any result to a shared list. A timer thread
 * clears a flag after 5000 ms. Meanwhile the calling thread polls the list and returns the first
 * entry, or "" on timeout or interrupt.
 */
package com.mj.leap.util;

import com.mj.leap.Const;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.xbill.DNS.Lookup;
import org.xbill.DNS.Record;
import org.xbill.DNS.SimpleResolver;
import org.xbill.DNS.TXTRecord;
import org.xbill.DNS.Type;

public class GetTextRecord {
    public static void main(String[] args) {

    }

    public static String getATxt(String name) {
        // This list is thread-safe because worker threads add to it while the calling thread reads
        // it.
        List<String> txts = new CopyOnWriteArrayList<>();
        for (String server : Const.dnsServers) {
            new Thread(() -> {
                String txt = getATxt(name, server);
                if (!Utils.stringIsEmpty(txt)) {
                    txts.add(txt);
                }
            }).start();
        }
        // Cleared by the timer thread after 5 seconds. Lookups still running at that point go on
        // in the background, but their results are ignored.
        AtomicBoolean waiting = new AtomicBoolean(true);
        new Thread(() -> {
            try {
                Thread.sleep(5000);
            } catch (InterruptedException ignored) {
            }
            waiting.set(false);
        }).start();
        // Spins with sleep(0) until an answer arrives or the timer runs out. This blocks the
        // caller for up to about 5 seconds.
        while (waiting.get()) {
            try {
                Thread.sleep(0);
            } catch (InterruptedException e) {
                break;
            }
            if (!txts.isEmpty()) {
                // This is the answer from whichever server replied first.
                return txts.get(0);
            }
        }
        return "";
    }

    public static String getATxt(String name, String server) {
        try {

            Lookup lookup = new Lookup(name, Type.TXT);

            System.out.println("GET A TXT " + server + " " + name);
            // With a null or empty server, the Lookup keeps its default resolver.
            if (!Utils.stringIsEmpty(server)) {
                lookup.setResolver(new SimpleResolver(server));
            }

            Record[] records = lookup.run();

            // run() returns null when the lookup fails.
            if (records == null || records.length == 0) {
                return "";
            }
            // Only the first record is used. Its strings are joined with no separator, so "ab" and
            // "cd" give "abcd". They are read as raw bytes: getStrings() would escape quotes.
            TXTRecord txtRecord = (TXTRecord) records[0];
            StringBuilder builder = new StringBuilder();
            for (byte[] field : txtRecord.getStringsAsByteArrays()) {
                builder.append(new String(field, StandardCharsets.UTF_8));
            }
            System.out.println("GET A TXT " + server + " " + builder);
            return builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

}
