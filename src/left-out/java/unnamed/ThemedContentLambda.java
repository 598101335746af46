/*
 * Composes content under one of the palette's text colors and typography slots, choosing the
 * variant by `switchId`. Case 0 applies the supporting color and SUPPORTING style directly. Any
 * other id first emits a box layout node with start padding, then applies the trailing color and
 * TRAILING style inside it. Both variants skip work when the composer allows it and return
 * `UnitValue.INSTANCE`.
 */
package unnamed;

public final class ThemedContentLambda implements LambdaFunction {
   /**
    * 0 selects the supporting variant; every other value selects the padded trailing variant.
    */
   public final int switchId;
   public final ListItemPalette gridState;
   public final LambdaFunction contentLambda;

   public ThemedContentLambda(ListItemPalette gridState, LambdaFunction contentLambda, int switchId) {
      this.switchId = switchId;
      this.gridState = gridState;
      this.contentLambda = contentLambda;
   }

   @Override
   public final Object invoke(Object arg1, Object arg2) {
      switch (this.switchId) {
         case 0: {
            UiComposer composer = (UiComposer)arg1;
            int changed = ((Integer)arg2).intValue();
            // Same skip test in both branches. With changed 2, `shouldRun` is false and
            // `shouldExecute` may skip to the group end; with changed 3, the body runs.
            boolean shouldRun = (changed & 3) != 2;
            int forceFlag = changed & 1;
            UiComposerImpl composerImpl = (UiComposerImpl)composer;
            if (composerImpl.shouldExecute(forceFlag, shouldRun)) {
               StyleProviders.provideColorAndStyle(this.gridState.supportingColor, TypographyKey.SUPPORTING, this.contentLambda, composerImpl, 48);
            } else {
               composerImpl.skipToGroupEnd();
            }
            break;
         }
         default: {
            UiComposer composer = (UiComposer)arg1;
            int changed = ((Integer)arg2).intValue();
            boolean shouldRun = (changed & 3) != 2;
            int forceFlag = changed & 1;
            UiComposerImpl composerImpl = (UiComposerImpl)composer;
            if (composerImpl.shouldExecute(forceFlag, shouldRun)) {
               // 16 is the start padding and the other sides are 0; the last argument goes to
               // `paddingWithDefaults` as it stands.
               UiModifier modifier = PaddingModifier.paddingWithDefaults(DefaultModifier.INSTANCE, 16.0f, 0f, 0f, 0f, 14);
               LayoutPolicy measurePolicy = BoxPolicies.boxPolicy(AlignmentConstants.TOP_START, false);
               int keyHash = Long.hashCode(composerImpl.compoundKeyHash);
               LocalValuesMap localValues = composerImpl.currentLocalMap();
               UiModifier materialized = ModifierMaterializer.materialize(composerImpl, modifier);
               NodeFactoryFunction nodeFactory = UiNodeSetters.nodeConstructor;
               // Start a reusable node, create it only while inserting and reuse it otherwise. The
               // setters then apply to that node, the styled content is composed inside it, and
               // `end(true)` closes it.
               composerImpl.startReusableNode();
               if (composerImpl.inserting) {
                  composerImpl.createNode(nodeFactory);
               } else {
                  composerImpl.useNode();
               }
               ComposerSetters.set(composerImpl, UiNodeSetters.setMeasurePolicy, measurePolicy);
               ComposerSetters.set(composerImpl, UiNodeSetters.setResolvedLocals, localValues);
               ComposerSetters.set(composerImpl, UiNodeSetters.setCompositeKeyHash, Integer.valueOf(keyHash));
               ComposerSetters.reconcile(composerImpl, UiNodeSetters.onDeactivatedCheck);
               ComposerSetters.set(composerImpl, UiNodeSetters.setModifier, materialized);
               StyleProviders.provideColorAndStyle(this.gridState.trailingColor, TypographyKey.TRAILING, this.contentLambda, composerImpl, 48);
               composerImpl.end(true);
            } else {
               composerImpl.skipToGroupEnd();
            }
            break;
         }
      }
      return UnitValue.INSTANCE;
   }
}
