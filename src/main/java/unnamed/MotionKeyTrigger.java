/*
 * A MotionLayout key-frame trigger. Its fields hold callback names, ids, slack and the frame
 * position, with defaults set by the constructor. load reads XML attributes and uses the static
 * KeyAttributeMap table to turn each styleable index into a case number for its switch.
 * captureBounds is a static helper that fills a RectF from a view's bounds.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.View;

import androidx.constraintlayout.motion.widget.MotionLayout;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;

public final class MotionKeyTrigger extends KeyBase {
    public static final class KeyAttributeMap {
        /**
         * Maps styleable indices to the case codes load switches on, which are 1, 2 and 4 to 11.
         * An index not in the table reads as 0 and falls to the default branch.
         */
        public static final SparseIntArray attributeMap = new SparseIntArray();

        static {
            attributeMap.append(Styleable.KeyTrigger_framePosition, 8);
            attributeMap.append(Styleable.KeyTrigger_onCross, 4);
            attributeMap.append(Styleable.KeyTrigger_onNegativeCross, 1);
            attributeMap.append(Styleable.KeyTrigger_onPositiveCross, 2);
            attributeMap.append(Styleable.KeyTrigger_motionTarget, 7);
            attributeMap.append(Styleable.KeyTrigger_triggerId, 6);
            attributeMap.append(Styleable.KeyTrigger_triggerSlack, 5);
            attributeMap.append(Styleable.KeyTrigger_motion_triggerOnCollision, 9);
            attributeMap.append(Styleable.KeyTrigger_motion_postLayoutCollision, 10);
            attributeMap.append(Styleable.KeyTrigger_triggerReceiver, 11);
        }
    }

    /**
     * Trigger's id.
     */
    public int triggerId;

    /**
     * ID of the trigger receiver.
     */
    public int triggerReceiver;

    /**
     * Trigger collision id.
     */
    public int triggerOnCollision;

    /**
     * Specify if the collision should be perform post layout or pre layout
     */
    public boolean motionPostLayoutCollision;

    /**
     * View used by this trigger.
     */
    public View triggerView;

    /**
     * Trigger slack.
     */
    public float triggerSlack;

    /**
     * These three flags are set to true by the constructor and left unchanged by load.
     */
    public boolean fireOnPositive;

    public boolean fireOnNegative;

    public boolean fireOnCross;

    /**
     * The frame position as a fraction of the animation.
     */
    public float framePosition;

    /**
     * Reflection of the various trigger callback.
     */
    public Method positionMethod;

    /**
     * Name of the callback to run when crossing the trigger.
     */
    public String onCross;

    /**
     * Name of the callback to run when crossing the trigger in the positive direction.
     */
    public String onPositiveCross;

    /**
     * Name of the callback to run when crossing the trigger in the negative direction.
     */
    public String onNegativeCross;

    /**
     * Allocated once in the constructor; being final, the references stay fixed and only their
     * coordinates can change.
     */
    public final RectF startRect;
    public final RectF endRect;
    public float position;
    public Method exitMethod;
    public Method enterMethod;

    /**
     * Creates a trigger with default settings.
     */
    public MotionKeyTrigger() {
        super();
        this.onCross = null;
        // -1 stands for "no id" here, and getResourceId in load keeps it when the attribute has no
        // resource.
        this.triggerReceiver = -1;
        this.onNegativeCross = null;
        this.onPositiveCross = null;
        this.triggerId = -1;
        this.triggerOnCollision = -1;
        this.triggerView = null;
        // Kept unless the XML supplies triggerSlack.
        this.triggerSlack = 0.1f;
        this.fireOnPositive = true;
        this.fireOnNegative = true;
        this.fireOnCross = true;
        // NaN until load reads a framePosition attribute.
        this.framePosition = Float.NaN;
        this.motionPostLayoutCollision = false;
        this.startRect = new RectF();
        this.endRect = new RectF();
        this.attributeValues = new HashMap<>();
    }

    /**
     * Copies the view's layout bounds into rect. When canApplyTransform is true, mapRect replaces
     * them with the bounding box of that rectangle under the view's matrix.
     */
    public static void captureBounds(RectF rect, View view, boolean canApplyTransform) {
        rect.top = (float) view.getTop();
        rect.bottom = (float) view.getBottom();
        rect.left = (float) view.getLeft();
        rect.right = (float) view.getRight();
        if (canApplyTransform) {
            Matrix matrix = view.getMatrix();
            matrix.mapRect(rect);
        }
    }

    /**
     * This trigger adds no splines.
     */
    @Override
    public final void addValues(HashMap<String, AttributeSpline> config) { }

    /**
     * This trigger contributes no attribute names.
     */
    @Override
    public final void getAttributeNames(HashSet<String> attrList) { }

    /**
     * Load the key frame from an Android attribute resource set
     *
     * @param style the context used to read the attributes
     * @param attrs the attribute set
     */
    @Override
    public final void load(Context style, AttributeSet attrs) {
        // The TypedArray must be recycled once the loop ends and not read afterwards.
        TypedArray dimen = style.obtainStyledAttributes(attrs, Styleable.KeyTrigger);
        SparseIntArray attributeMap = KeyAttributeMap.attributeMap;
        // Only attributes actually present in attrs are visited, so absent ones keep their
        // constructor defaults.
        int n = dimen.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = dimen.getIndex(i);
            SparseIntArray attributeMap2 = KeyAttributeMap.attributeMap;

            switch (attributeMap2.get(attr)) {
                case 11:
                    this.triggerReceiver = dimen.getResourceId(attr, this.triggerReceiver);
                    break;
                case 10:
                    this.motionPostLayoutCollision = dimen.getBoolean(attr, this.motionPostLayoutCollision);
                    break;
                case 9:
                    this.triggerOnCollision = dimen.getResourceId(attr, this.triggerOnCollision);
                    break;
                case 8:
                    this.percentValue = dimen.getInteger(attr, this.percentValue);
                    // E.g. a percentValue of 50 gives (50 + 0.5) / 100 = 0.505.
                    this.framePosition = (float) (this.percentValue + 0.5f) / (float) 100;
                    break;
                case 7:
                    // In edit mode the resource id is tried first, and the raw string becomes the
                    // tag only when the id is still -1. At run time the value's type decides: a
                    // string becomes the tag, anything else the id.
                    if(MotionLayout.IS_IN_EDIT_MODE){
                        this.motionTargetId = dimen.getResourceId(attr, this.motionTargetId);
                        if(this.motionTargetId == -1){
                            this.motionTargetTag = dimen.getString(attr);
                        }
                    }
                    else{
                        if(dimen.peekValue(attr).type == TypedValue.TYPE_STRING) {
                            this.motionTargetTag = dimen.getString(attr);
                        } else {
                            this.motionTargetId = dimen.getResourceId(attr, this.motionTargetId);
                        }
                    }
                    break;
                case 6:
                    this.triggerId = dimen.getResourceId(attr, this.triggerId);
                    break;
                case 5:
                    this.triggerSlack = dimen.getFloat(attr, this.triggerSlack);
                    break;
                case 4:
                    this.onCross = dimen.getString(attr);
                    break;
                case 2:
                    this.onPositiveCross = dimen.getString(attr);
                    break;
                case 1:
                    this.onNegativeCross = dimen.getString(attr);
                    break;
                default:
                    Integer.toHexString(attr);
                    attributeMap2.get(attr);
                    break;
            }
        }
        // Returns the array to the framework; dimen must not be used after this.
        dimen.recycle();
    }
}
