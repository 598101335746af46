/*
 * A single ActivityResultContract whose integer type picks one of eight behaviours, checked the
 * same way in createIntent, getSynchronousResult and parseResult. Type 0 opens content of one MIME
 * type, 1 opens a document from a MIME type array, 2 picks visual media, 3 and 4 request several
 * permissions or one, 5 launches a caller-supplied Intent, and 6 and any other value wrap an
 * IntentSenderRequest. createIntent builds the launch intent, getSynchronousResult lets the
 * permission types answer without launching, and parseResult turns the result code and returned
 * intent into a Uri, a permission map, a Boolean or an ActivityResult.
 */
package unnamed;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContract;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;

public final class PickContractAdapter extends ActivityResultContract {
    /**
     * Fixed at construction. Values other than 0 to 6 take the default branch of each switch, and
     * the input object must be the type that branch casts to, or a ClassCastException is thrown.
     */
    public final int type;

    public PickContractAdapter(int type) {
        this.type = type;
    }

    @Override
    public final Intent createIntent(Context context, Object obj) {
        int type = this.type;
        Intent intent = null;
        switch (type) {
            case 0: {
                String mimeType = (String) obj;
                // The getClass calls only force a NullPointerException when the input is null, so
                // a null argument fails here instead of producing an intent.
                mimeType.getClass();
                Intent result = new Intent("android.intent.action.GET_CONTENT")
                        .addCategory("android.intent.category.OPENABLE").setType(mimeType);
                result.getClass();
                return result;
            }
            case 1: {
                String[] mimeTypes = (String[]) obj;
                mimeTypes.getClass();
                Intent result = new Intent("android.intent.action.OPEN_DOCUMENT")
                        .putExtra("android.intent.extra.MIME_TYPES", mimeTypes).setType("*/*");
                result.getClass();
                return result;
            }
            case 2: {
                PickVisualRequest pickVisualMedia = (PickVisualRequest) obj;
                pickVisualMedia.getClass();
                int sdkInt = Build.VERSION.SDK_INT;
                // The platform photo picker is used on SDK 33 or later, or on SDK 30 to 32 when
                // SdkExtensionHelper.version() is at least 2. For example, SDK 31 with version 1
                // skips to the next check.
                if (sdkInt >= 33 || sdkInt >= 30 && SdkExtensionHelper.version() >= 2) {
                    intent = new Intent("android.provider.action.PICK_IMAGES");
                    intent.setType(BackgroundModifier.mimeType(pickVisualMedia.mediaType));
                    pickVisualMedia.filter.getClass();
                    intent.putExtra("android.provider.extra.PICK_IMAGES_LAUNCH_TAB", 1);
                } else if (context.getPackageManager()
                        .resolveActivity(new Intent("androidx.activity.result.contract.action.PICK_IMAGES"),
                        1114112) != null) {
                    // The same intent is resolved a second time to get the matching activity,
                    // which is then targeted explicitly by package and class name.
                    ResolveInfo resolveActivity = context.getPackageManager()
                            .resolveActivity(new Intent("androidx.activity.result.contract.action.PICK_IMAGES"),
                            1114112);
                    if (resolveActivity != null) {
                        ActivityInfo activityInfo = resolveActivity.activityInfo;
                        intent = new Intent("androidx.activity.result.contract.action.PICK_IMAGES");
                        intent.setClassName(activityInfo.applicationInfo.packageName, activityInfo.name);
                        intent.setType(BackgroundModifier.mimeType(pickVisualMedia.mediaType));
                        pickVisualMedia.filter.getClass();
                        intent.putExtra("androidx.activity.result.contract.extra.PICK_IMAGES_LAUNCH_TAB", 1);
                    } else {
                        Preconditions.checkValue("Required value was null.");
                    }
                } else {
                    intent = new Intent("android.intent.action.OPEN_DOCUMENT");
                    intent.setType(BackgroundModifier.mimeType(pickVisualMedia.mediaType));
                    if (intent.getType() == null) {
                        intent.setType("*/*");
                        intent.putExtra("android.intent.extra.MIME_TYPES", new String[]{"image/*", "video/*"});
                    }
                }
                return intent;
            }
            case 3: {
                String[] permissions = (String[]) obj;
                permissions.getClass();
                Intent result = new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")
                        .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", permissions);
                result.getClass();
                return result;
            }
            case 4: {
                // The single permission is wrapped in a one-element array so the intent has the
                // same shape as type 3. The assignment on the next line also null-checks it.
                String[] permissions = new String[1];
                (permissions[0] = (String) obj).getClass();
                Intent result = new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")
                        .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", permissions);
                result.getClass();
                return result;
            }
            case 5: {
                // The caller's Intent is returned as the same object, without copying.
                Intent result = (Intent) obj;
                result.getClass();
                return result;
            }
            case 6: {
                IntentSenderRequest request = (IntentSenderRequest) obj;
                request.getClass();
                Intent result = new Intent("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                        .putExtra("androidx.activity.result.contract.extra.INTENT_SENDER_REQUEST", request);
                result.getClass();
                return result;
            }
            default: {
                // Any activity options bundle on the Intent held in request.n is moved onto the
                // outer intent and removed from request.n, so it is carried only once. This
                // changes request.n itself.
                IntentSenderRequest request = (IntentSenderRequest) obj;
                Intent result = new Intent("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST");
                Intent fillInIntent = request.n;
                if (fillInIntent != null) {
                    Bundle bundleExtra = fillInIntent.getBundleExtra("androidx.activity.result.contract.extra.ACTIVITY_OPTIONS_BUNDLE");
                    if (bundleExtra != null) {
                        result.putExtra("androidx.activity.result.contract.extra.ACTIVITY_OPTIONS_BUNDLE",
                                bundleExtra);
                        fillInIntent.removeExtra("androidx.activity.result.contract.extra.ACTIVITY_OPTIONS_BUNDLE");
                        // When this boolean extra is true, the request is rebuilt from request.e,
                        // request.o and request.p, with null in place of the Intent from
                        // request.n.
                        if (fillInIntent.getBooleanExtra("androidx.fragment.extra.ACTIVITY_OPTIONS_BUNDLE", false)) {
                            IntentSender intentSender = request.e;
                            intentSender.getClass();
                            request = new IntentSenderRequest(intentSender, null, request.o, request.p);
                        }
                    }
                }
                result.putExtra("androidx.activity.result.contract.extra.INTENT_SENDER_REQUEST", request);
                if (androidx.fragment.app.z.J(2)) {
                    Log.v("FragmentManager", "CreateIntent created the following intent: " + result);
                }
                return result;
            }
        }
    }

    @Override
    public ActivityResultContract.SynchronousResult getSynchronousResult(Context context, Object obj) {
        // Types 0 to 2 return null after their null checks, so they never answer synchronously.
        // Only types 3 and 4 can answer at once, and types 5 and above defer to the base class.
        int type = this.type;
        ActivityResultContract.SynchronousResult result = null;
        switch (type) {
            case 0: {
                String mimeType = (String) obj;
                context.getClass();
                mimeType.getClass();
                return null;
            }
            case 1: {
                String[] mimeTypes = (String[]) obj;
                context.getClass();
                mimeTypes.getClass();
                return null;
            }
            case 2: {
                PickVisualRequest pickVisualMediaRequest = (PickVisualRequest) obj;
                context.getClass();
                pickVisualMediaRequest.getClass();
                return null;
            }
            case 3: {
                String[] permissions = (String[]) obj;
                context.getClass();
                permissions.getClass();
                // An empty array answers at once with EmptyMap. Otherwise, the first permission
                // for which checkPermission is not 0 returns null, so the request is launched. A
                // map is built only when every permission passes; for example, [A, B] with both
                // granted gives {A=true, B=true} in array order.
                if (permissions.length != 0) {
                    for (String permission : permissions) {
                        if (ContextPermissions.checkPermission(context, permission) != 0) {
                            return result;
                        }
                    }
                    // The initial capacity is mapCapacity of the array length, but never below 16.
                    // A permission listed twice ends up as a single key.
                    int capacity = MapCapacityKt.mapCapacity(permissions.length);
                    int initialCapacity = capacity < 16 ? 16 : capacity;
                    LinkedHashMap linkedHashMap = new LinkedHashMap<>(initialCapacity);
                    for (String permission : permissions) {
                        linkedHashMap.put(permission, Boolean.TRUE);
                    }
                    return new ActivityResultContract.SynchronousResult(linkedHashMap);
                }
                result = new ActivityResultContract.SynchronousResult(EmptyMap.INSTANCE);
                return result;
            }
            case 4: {
                String permission = (String) obj;
                context.getClass();
                permission.getClass();
                // A checkPermission result of 0 gives TRUE at once. Any other value returns null,
                // so the request is launched.
                return ContextPermissions.checkPermission(context, permission) == 0
                        ? new ActivityResultContract.SynchronousResult(Boolean.TRUE) : result;
            }
            default:
                return super.getSynchronousResult(context, obj);
        }
    }

    @Override
    public final Object parseResult(int i, Intent intent) {
        int type = this.type;
        Uri uri = null;
        int index = 0;
        switch (type) {
            case 0:
                // -1 is Activity.RESULT_OK. Any other code drops the intent, so the result is
                // null.
                if (i != -1) {
                    intent = null;
                }
                return intent != null ? intent.getData() : uri;
            case 1:
                if (i != -1) {
                    intent = null;
                }
                return intent != null ? intent.getData() : uri;
            case 2:
                if (i != -1) {
                    intent = null;
                }
                // getData wins when it is present. Otherwise, URIs from the clip data are gathered
                // into a LinkedHashSet, which drops duplicates and keeps first-seen order, and the
                // first one is returned. For example, clip items [u1, u2, u1] give u1, and no data
                // and no clip data give null.
                if (intent != null) {
                    uri = intent.getData();
                    if (uri == null) {
                        AbstractCollection linkedHashSet = new LinkedHashSet<>();
                        Uri data = intent.getData();
                        if (data != null) {
                            linkedHashSet.add(data);
                        }
                        ClipData clipData = intent.getClipData();
                        List uris;
                        if (clipData == null && linkedHashSet.isEmpty()) {
                            uris = EmptyList.INSTANCE;
                        } else {
                            if (clipData != null) {
                                int itemCount = clipData.getItemCount();
                                // index is the method-level variable and is still 0 at this point.
                                for (; index < itemCount; index++) {
                                    Uri itemUri = clipData.getItemAt(index).getUri();
                                    if (itemUri != null) {
                                        linkedHashSet.add(itemUri);
                                    }
                                }
                            }
                            uris = new ArrayList<>(linkedHashSet);
                        }
                        uri = (Uri) ListAccessor.firstOrNull(uris);
                    }
                }
                return uri;
            case 3:
                // Permissions and grant results are paired by position, and pairing stops at the
                // end of the shorter array; each result maps to true only when it is 0. For
                // example, [A, B, C] with [0, -1] gives {A=true, B=false}. A non-OK code, a null
                // intent or a missing array gives EmptyMap.
                if (i == -1 && intent != null) {
                    String[] permissions = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
                    int[] grantResults = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
                    if (grantResults != null && permissions != null) {
                        ArrayList grantedList = new ArrayList<>(grantResults.length);
                        for (int grantResult : grantResults) {
                            grantedList.add(Boolean.valueOf(grantResult == 0));
                        }
                        ArrayList permissionList = ArrayUtils.toArrayList(permissions);
                        Iterator permissionIterator = permissionList.iterator();
                        Iterator grantedIterator = grantedList.iterator();
                        ArrayList pairs = new ArrayList<>(Math.min(CollectionsKt.collectionSizeOrDefault(permissionList, 10), CollectionsKt.collectionSizeOrDefault(grantedList, 10)));
                        while (permissionIterator.hasNext() && grantedIterator.hasNext()) {
                            Object permission = permissionIterator.next();
                            Object granted = grantedIterator.next();
                            pairs.add(new FloatPair(permission, granted));
                        }
                        return MapsKt.toMap(pairs);
                    }
                }
                return EmptyMap.INSTANCE;
            case 4: {
                Boolean grantedFlag;
                // The result is true when any grant result is 0. index is reused as the found
                // flag, so no grants or a null array give false, and a non-OK code or a null
                // intent gives FALSE.
                if (intent != null && i == -1) {
                    int[] grantResults = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
                    if (grantResults != null) {
                        for (int grantResult : grantResults) {
                            if (grantResult == 0) {
                                index = 1;
                                break;
                            }
                        }
                    }
                    grantedFlag = index != 0;
                } else {
                    grantedFlag = Boolean.FALSE;
                }
                return grantedFlag;
            }
            case 5:
                // Types 5, 6 and the default branch all wrap the raw code and intent, unchanged,
                // in an ActivityResult.
                return new ActivityResult(i, intent);
            case 6:
                return new ActivityResult(i, intent);
            default:
                return new ActivityResult(i, intent);
        }
    }

}
