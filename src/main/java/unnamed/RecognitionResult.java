/*
 * Text-recognition result holding the request id, images, orientation, region, recognized text,
 * locale, optional source JSON and scanned items. equals and hashCode cover all nine fields, and
 * toJson rebuilds a response-shaped JSON from the text and the TextBlock items. Phone numbers,
 * emails, links and item descriptions are derived lazily from content or items on first access.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RecognitionResult
{
    public final long requestId;
    public final Bitmap croppedImage;
    public final Bitmap originalImage;
    public final int orientation;
    public final Rect region;
    public final String content;
    public final String locale;
    public final JSONObject originalJson;
    public final List<ScanItem> items;

    /**
     * Each Lazy computes once on its first getValue and caches the result; Kotlin's lazy()
     * defaults to synchronized initialization, so concurrent first reads compute only once.
     */
    public final Lazy lazyPhoneNumbers;
    public final Lazy lazyEmails;
    public final Lazy lazyUrls;
    public final Lazy lazyItemTexts;

    /**
     * Compares the nine fields in declaration order and stops at the first mismatch;
     * Intrinsics.areEqual treats two nulls as equal and otherwise calls equals.
     */
    public final boolean equals(Object other)
    {
        if (this == other)
        {
            return true;
        }

        if (!(other instanceof RecognitionResult))
        {
            return false;
        }

        RecognitionResult result = (RecognitionResult) other;

        if (requestId != result.requestId)
        {
            return false;
        }

        if (!Intrinsics.areEqual(croppedImage, result.croppedImage))
        {
            return false;
        }

        if (!Intrinsics.areEqual(originalImage, result.originalImage))
        {
            return false;
        }

        if (orientation != result.orientation)
        {
            return false;
        }

        if (!Intrinsics.areEqual(region, result.region))
        {
            return false;
        }

        if (!Intrinsics.areEqual(content, result.content))
        {
            return false;
        }

        if (!Intrinsics.areEqual(locale, result.locale))
        {
            return false;
        }

        if (!Intrinsics.areEqual(originalJson, result.originalJson))
        {
            return false;
        }

        if (!Intrinsics.areEqual(items, result.items))
        {
            return false;
        }

        return true;
    }

    public final int hashCode()
    {
        // Folds the 64-bit id into 32 bits by xoring its halves, as Long.hashCode does: id
        // 0x100000002 gives 1 xor 2 = 3. Each later field is mixed in with multiplier 31.
        int hash = (int)((requestId >>> 32) ^ requestId);

        hash = hash * 31 + croppedImage.hashCode();
        hash = hash * 31 + originalImage.hashCode();
        hash = hash * 31 + orientation;
        hash = hash * 31 + region.hashCode();
        hash = hash * 31 + content.hashCode();
        hash = hash * 31 + locale.hashCode();

        // A null originalJson adds 0 to the hash.
        hash = hash * 31 + (originalJson == null ? 0 : originalJson.hashCode());
        hash = hash * 31 + items.hashCode();

        return hash;
    }

    /**
     * Lists all nine fields under the label ResultEntity.
     */
    public final String toString()
    {
        return "ResultEntity(requestId=" + requestId + ", croppedImage=" + croppedImage + ", originalImage=" + originalImage
                + ", orientation=" + orientation + ", region=" + region + ", content=" + content + ", locale=" + locale
                + ", originalJson=" + originalJson + ", items=" + items + ")";
    }

    /**
     * Builds a root object whose responses array holds one object with a textAnnotations array.
     * The first annotation carries locale and the full content, and the rest come from items.
     */
    public final JSONObject toJson()
    {
        JSONArray textAnnotations = new JSONArray();

        try
        {
            JSONObject firstAnnotation = new JSONObject();

            firstAnnotation.put("locale", locale);
            firstAnnotation.put("description", content);

            textAnnotations.put(firstAnnotation);

            for (ScanItem item : items)
            {
                // Items of other ScanItem types are skipped, as are TextBlocks whose toJson
                // returns null.
                if (item instanceof TextBlock)
                {
                    JSONObject json = ((TextBlock) item).toJson();

                    if (json != null)
                    {
                        textAnnotations.put(json);
                    }
                }
            }
        }
        catch (JSONException ignore)
        {
            // Any JSONException drops everything built so far and returns an empty object, here
            // and in the two later steps.
            return new JSONObject();
        }

        JSONObject responses = new JSONObject();

        try
        {
            responses.put("textAnnotations", textAnnotations);
        }
        catch (JSONException jSONException)
        {
            return new JSONObject();
        }

        JSONArray responsesArray = new JSONArray();
        responsesArray.put(responses);

        JSONObject root = new JSONObject();

        try
        {
            root.put("responses", responsesArray);
        }
        catch (JSONException ex)
        {
            return new JSONObject();
        }

        return root;
    }

    /**
     * Reads the lazy email list, computing it from content on the first call, and rejects a null
     * result with a NullPointerException.
     */
    public final List<String> getEmails()
    {
        Object emails = lazyEmails.getValue();
        Intrinsics.checkNotNullExpressionValue(emails, "<get-emails>(...)");
        return (List<String>) emails;
    }

    public RecognitionResult(long requestId, Bitmap croppedImage, Bitmap originalImage,
                             int orientation, Rect region, String content, String locale,
                             JSONObject originalJson, List<? extends ScanItem> items)
    {
        super();

        // Only originalImage and region are checked; a null in either throws before any field is
        // set.
        Intrinsics.checkNotNullParameter(originalImage, "originalImage");
        Intrinsics.checkNotNullParameter(region, "region");

        this.requestId = requestId;
        this.croppedImage = croppedImage;
        this.originalImage = originalImage;
        this.orientation = orientation;
        this.region = region;
        this.content = content;
        this.locale = locale;
        this.originalJson = originalJson;
        // The caller's list is stored as given, so later changes to it show through items.
        this.items = (List<ScanItem>) items;

        // These local classes read content and items when invoke() runs, not when they are created.
        class LazyPhoneNumbers extends Lambda implements Function0
        {
            @Override
            public final Object invoke()
            {
                // Phone numbers come from the full content text, not from items.
                return TextExtractor.findPhoneNumbers(RecognitionResult.this.content);
            }

            LazyPhoneNumbers()
            {
                super(0);
            }
        }

        this.lazyPhoneNumbers = LazyKt.lazy(new LazyPhoneNumbers());

        class LazyEmails extends Lambda implements Function0
        {
            @Override
            public final Object invoke()
            {
                // Emails also come from content; the first getEmails call computes this list and
                // later calls reuse it.
                return TextExtractor.findEmails(RecognitionResult.this.content);
            }

            LazyEmails()
            {
                super(0);
            }
        }

        this.lazyEmails = LazyKt.lazy(new LazyEmails());

        class LazyUrls extends Lambda implements Function0
        {
            @Override
            public final Object invoke()
            {
                RecognitionResult result = RecognitionResult.this;
                String text = result.content;
                // getEmails() is called before the links are extracted, even though its result
                // is dropped; keep that order.
                result.getEmails();
                return TextExtractor.findLinks(text);
            }

            LazyUrls()
            {
                super(0);
            }
        }

        this.lazyUrls = LazyKt.lazy(new LazyUrls());

        class LazyItemTexts extends Lambda implements Function0
        {

            @Override
            public final Object invoke()
            {
                ArrayList<String> texts = new ArrayList<>();

                // Collects each item's description in list order, duplicates and nulls included.
                for (ScanItem item : RecognitionResult.this.items)
                {
                    texts.add(item.description);
                }

                return texts;
            }

            LazyItemTexts()
            {
                super(0);
            }
        }

        this.lazyItemTexts = LazyKt.lazy(new LazyItemTexts());
    }
}
