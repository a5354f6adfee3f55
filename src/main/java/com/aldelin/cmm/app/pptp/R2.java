/*
 * Maps 2,153 names to fixed int values, split into nine static nested classes by kind (styleable,
 * menu, string, drawable, id, dimen, anim, array and attr), so callers write a qualified name such
 * as R2.string.cancel instead of a bare number. Every field is a static final int set from a
 * literal, which makes it a compile-time constant: javac copies the number into each class that
 * reads it, and such a read does not run the nested class's initializer. There are no methods and
 * no mutable state, so no call order matters. No value repeats anywhere in the file, and each
 * nested class fills one unbroken run of numbers, except for a single gap in id.
 */
package com.aldelin.cmm.app.pptp;

/**
 * Declared final with no constructor, so Java supplies a public no-argument one; an instance would
 * hold nothing of its own, since every member is static. Because the fields are constant
 * variables, they can serve as switch case labels and annotation arguments. A switch can also mix
 * labels from different nested classes, since names shared across classes still carry distinct
 * numbers, as R2.string.add (3492) and R2.drawable.add (1906) show. A new number inside any nested
 * class must avoid every existing value, or a switch that mixes classes stops compiling on the
 * duplicate label.
 */
public final class R2 {

    /**
     * Holds 323 constants numbered 4900 to 5222 with no gaps, each one above the line before it. A
     * new entry appended at the end would take 5223, which no field in this file uses. Names
     * follow a Group_suffix pattern. Blank lines split most groups, although some adjacent groups
     * run together without one. The group blocks appear in character-code order of their names, so
     * ClassicsHeader precedes CollapsingToolbarLayout because 'a' sorts before 'o'.
     */
    public static final class styleable {


        /**
         * The 20 ClassicsHeader entries, 4900 to 4919, each end in a suffix that also names a
         * field of R2.attr, but the numbers differ. ClassicsHeader_srlDrawableArrow is 4900, while
         * R2.attr.srlDrawableArrow is 0x2a8, which is 680. Passing one where the other is expected
         * still compiles, because both are plain int, but it delivers an unrelated number. Only
         * the class qualifier in the reference tells them apart.
         */
        public static final int ClassicsHeader_srlDrawableArrow = 4900;
        public static final int ClassicsHeader_srlDrawableArrowSize = 4901;
        public static final int ClassicsHeader_srlDrawableMarginRight = 4902;
        public static final int ClassicsHeader_srlDrawableProgress = 4903;
        public static final int ClassicsHeader_srlDrawableProgressSize = 4904;
        public static final int ClassicsHeader_srlDrawableSize = 4905;
        public static final int ClassicsHeader_srlEnableLastTime = 4906;
        public static final int ClassicsHeader_srlFinishDuration = 4907;
        /**
         * ClassicsHeader_srlPrimaryColor is 4908, the ninth entry of the block, so within this
         * block the nth suffix sits at 4899 plus n. R2.attr.srlPrimaryColor is 0x2d4, which is
         * 724.
         */
        public static final int ClassicsHeader_srlPrimaryColor = 4908;
        public static final int ClassicsHeader_srlTextFailed = 4909;
        public static final int ClassicsHeader_srlTextFinish = 4910;
        public static final int ClassicsHeader_srlTextLoading = 4911;
        public static final int ClassicsHeader_srlTextPulling = 4912;
        public static final int ClassicsHeader_srlTextRefreshing = 4913;
        public static final int ClassicsHeader_srlTextRelease = 4914;
        public static final int ClassicsHeader_srlTextSecondary = 4915;
        public static final int ClassicsHeader_srlTextSizeTime = 4916;
        public static final int ClassicsHeader_srlTextSizeTitle = 4917;
        public static final int ClassicsHeader_srlTextTimeMarginTop = 4918;
        public static final int ClassicsHeader_srlTextUpdate = 4919;

        /**
         * The 16 CollapsingToolbarLayout constants run from 4920 to 4935. Several suffixes repeat
         * attr names with other numbers. CollapsingToolbarLayout_title is 4933, while
         * R2.attr.title is 0x33d (829). CollapsingToolbarLayout_toolbarId is 4935, while
         * R2.attr.toolbarId is 0x34b (843). A reference must therefore keep its class qualifier to
         * land on the intended value.
         */
        public static final int CollapsingToolbarLayout_collapsedTitleGravity = 4920;
        public static final int CollapsingToolbarLayout_collapsedTitleTextAppearance = 4921;
        public static final int CollapsingToolbarLayout_contentScrim = 4922;
        public static final int CollapsingToolbarLayout_expandedTitleGravity = 4923;
        public static final int CollapsingToolbarLayout_expandedTitleMargin = 4924;
        public static final int CollapsingToolbarLayout_expandedTitleMarginBottom = 4925;
        public static final int CollapsingToolbarLayout_expandedTitleMarginEnd = 4926;
        public static final int CollapsingToolbarLayout_expandedTitleMarginStart = 4927;
        public static final int CollapsingToolbarLayout_expandedTitleMarginTop = 4928;
        public static final int CollapsingToolbarLayout_expandedTitleTextAppearance = 4929;
        public static final int CollapsingToolbarLayout_scrimAnimationDuration = 4930;
        public static final int CollapsingToolbarLayout_scrimVisibleHeightTrigger = 4931;
        public static final int CollapsingToolbarLayout_statusBarScrim = 4932;
        public static final int CollapsingToolbarLayout_title = 4933;
        public static final int CollapsingToolbarLayout_titleEnabled = 4934;
        public static final int CollapsingToolbarLayout_toolbarId = 4935;

        /**
         * The two CollapsingToolbarLayout_Layout entries (4936 and 4937) come after
         * CollapsingToolbarLayout_toolbarId (4935), even though an uppercase 'L' sorts before 't'.
         * The longer prefix forms its own block placed after the shorter one, rather than being
         * interleaved with its suffixes. To find such a name by value, look past the end of the
         * base block.
         */
        public static final int CollapsingToolbarLayout_Layout_layout_collapseMode = 4936;
        public static final int CollapsingToolbarLayout_Layout_layout_collapseParallaxMultiplier = 4937;

        /**
         * ColorStateListItem_alpha (4938) and ColorStateListItem_android_alpha (4939) are distinct
         * constants whose names differ only by the android_ segment.
         * ColorStateListItem_android_color follows at 4940. Choosing the name without android_
         * when the other is meant yields a number off by one, and no compiler check catches it
         * because both are int.
         */
        public static final int ColorStateListItem_alpha = 4938;
        public static final int ColorStateListItem_android_alpha = 4939;
        public static final int ColorStateListItem_android_color = 4940;

        /**
         * CompatTextView has a single entry, 4941. Its suffix matches R2.attr.textAllCaps, which
         * is 0x314 (788), so the two textAllCaps constants are not interchangeable.
         */
        public static final int CompatTextView_textAllCaps = 4941;

        /**
         * The four CompoundButton constants run from 4942 to 4945. CompoundButton_android_button
         * comes first because 'a' sorts before the 'b' of the button names. buttonTint (4944)
         * precedes buttonTintMode (4945) because a name that is a prefix of another sorts before
         * it.
         */
        public static final int CompoundButton_android_button = 4942;
        public static final int CompoundButton_buttonCompat = 4943;
        public static final int CompoundButton_buttonTint = 4944;
        public static final int CompoundButton_buttonTintMode = 4945;

        /**
         * ConstraintLayout_Layout is the largest block, with 60 constants from 4946 to 5005. Its
         * five android_ entries come first (4946 to 4950), followed by the suffixes without that
         * segment. layout_constrainedHeight (4956) sorts ahead of
         * layout_constraintBaseline_creator (4958) because, after the shared letters "constrain",
         * 'e' comes before 't'.
         */
        public static final int ConstraintLayout_Layout_android_maxHeight = 4946;
        public static final int ConstraintLayout_Layout_android_maxWidth = 4947;
        public static final int ConstraintLayout_Layout_android_minHeight = 4948;
        public static final int ConstraintLayout_Layout_android_minWidth = 4949;
        public static final int ConstraintLayout_Layout_android_orientation = 4950;
        public static final int ConstraintLayout_Layout_barrierAllowsGoneWidgets = 4951;
        public static final int ConstraintLayout_Layout_barrierDirection = 4952;
        public static final int ConstraintLayout_Layout_chainUseRtl = 4953;
        /**
         * ConstraintLayout_Layout_constraintSet (4954) has no ConstraintSet_ counterpart, and this
         * one extra entry shifts the distance between matching names in the two blocks.
         * ConstraintLayout_Layout_chainUseRtl is 4953 and ConstraintSet_chainUseRtl is 5037, a gap
         * of 84. ConstraintLayout_Layout_constraint_referenced_ids is 4955 and
         * ConstraintSet_constraint_referenced_ids is 5038, a gap of 83. A value in one block
         * therefore cannot be derived from the other by a fixed offset.
         */
        public static final int ConstraintLayout_Layout_constraintSet = 4954;
        public static final int ConstraintLayout_Layout_constraint_referenced_ids = 4955;
        public static final int ConstraintLayout_Layout_layout_constrainedHeight = 4956;
        public static final int ConstraintLayout_Layout_layout_constrainedWidth = 4957;
        /**
         * For each side that has a creator entry, that entry precedes its toXOf entries.
         * ConstraintLayout_Layout_layout_constraintBottom_creator is 4960, and the two Bottom
         * targets follow at 4961 (toBottomOf) and 4962 (toTopOf). The same creator-first pattern
         * holds for Baseline, Left, Right and Top. End and Start have no creator entry here, so
         * their two targets stand alone.
         */
        public static final int ConstraintLayout_Layout_layout_constraintBaseline_creator = 4958;
        public static final int ConstraintLayout_Layout_layout_constraintBaseline_toBaselineOf = 4959;
        public static final int ConstraintLayout_Layout_layout_constraintBottom_creator = 4960;
        public static final int ConstraintLayout_Layout_layout_constraintBottom_toBottomOf = 4961;
        public static final int ConstraintLayout_Layout_layout_constraintBottom_toTopOf = 4962;
        public static final int ConstraintLayout_Layout_layout_constraintCircle = 4963;
        public static final int ConstraintLayout_Layout_layout_constraintCircleAngle = 4964;
        public static final int ConstraintLayout_Layout_layout_constraintCircleRadius = 4965;
        public static final int ConstraintLayout_Layout_layout_constraintDimensionRatio = 4966;
        public static final int ConstraintLayout_Layout_layout_constraintEnd_toEndOf = 4967;
        public static final int ConstraintLayout_Layout_layout_constraintEnd_toStartOf = 4968;
        /**
         * The three Guide entries are 4969 (begin), 4970 (end) and 4971 (percent). Their order
         * comes purely from the letters b, e and p.
         */
        public static final int ConstraintLayout_Layout_layout_constraintGuide_begin = 4969;
        public static final int ConstraintLayout_Layout_layout_constraintGuide_end = 4970;
        public static final int ConstraintLayout_Layout_layout_constraintGuide_percent = 4971;
        public static final int ConstraintLayout_Layout_layout_constraintHeight_default = 4972;
        public static final int ConstraintLayout_Layout_layout_constraintHeight_max = 4973;
        public static final int ConstraintLayout_Layout_layout_constraintHeight_min = 4974;
        public static final int ConstraintLayout_Layout_layout_constraintHeight_percent = 4975;
        public static final int ConstraintLayout_Layout_layout_constraintHorizontal_bias = 4976;
        public static final int ConstraintLayout_Layout_layout_constraintHorizontal_chainStyle = 4977;
        public static final int ConstraintLayout_Layout_layout_constraintHorizontal_weight = 4978;
        public static final int ConstraintLayout_Layout_layout_constraintLeft_creator = 4979;
        public static final int ConstraintLayout_Layout_layout_constraintLeft_toLeftOf = 4980;
        public static final int ConstraintLayout_Layout_layout_constraintLeft_toRightOf = 4981;
        public static final int ConstraintLayout_Layout_layout_constraintRight_creator = 4982;
        public static final int ConstraintLayout_Layout_layout_constraintRight_toLeftOf = 4983;
        public static final int ConstraintLayout_Layout_layout_constraintRight_toRightOf = 4984;
        public static final int ConstraintLayout_Layout_layout_constraintStart_toEndOf = 4985;
        public static final int ConstraintLayout_Layout_layout_constraintStart_toStartOf = 4986;
        public static final int ConstraintLayout_Layout_layout_constraintTop_creator = 4987;
        public static final int ConstraintLayout_Layout_layout_constraintTop_toBottomOf = 4988;
        public static final int ConstraintLayout_Layout_layout_constraintTop_toTopOf = 4989;
        public static final int ConstraintLayout_Layout_layout_constraintVertical_bias = 4990;
        public static final int ConstraintLayout_Layout_layout_constraintVertical_chainStyle = 4991;
        public static final int ConstraintLayout_Layout_layout_constraintVertical_weight = 4992;
        public static final int ConstraintLayout_Layout_layout_constraintWidth_default = 4993;
        public static final int ConstraintLayout_Layout_layout_constraintWidth_max = 4994;
        public static final int ConstraintLayout_Layout_layout_constraintWidth_min = 4995;
        public static final int ConstraintLayout_Layout_layout_constraintWidth_percent = 4996;
        /**
         * layout_editor_absoluteX and layout_editor_absoluteY (4997 and 4998) sit between the
         * Width entries and the goneMargin entries, because "editor" sorts after "constraint" and
         * before "goneMargin". The six goneMargin constants then take 4999 to 5004 in letter
         * order: Bottom, End, Left, Right, Start, Top.
         */
        public static final int ConstraintLayout_Layout_layout_editor_absoluteX = 4997;
        public static final int ConstraintLayout_Layout_layout_editor_absoluteY = 4998;
        public static final int ConstraintLayout_Layout_layout_goneMarginBottom = 4999;
        public static final int ConstraintLayout_Layout_layout_goneMarginEnd = 5000;
        public static final int ConstraintLayout_Layout_layout_goneMarginLeft = 5001;
        public static final int ConstraintLayout_Layout_layout_goneMarginRight = 5002;
        public static final int ConstraintLayout_Layout_layout_goneMarginStart = 5003;
        public static final int ConstraintLayout_Layout_layout_goneMarginTop = 5004;
        /**
         * ConstraintLayout_Layout_layout_optimizationLevel (5005) ends the block. Like
         * constraintSet, it has no ConstraintSet_ counterpart in this file.
         */
        public static final int ConstraintLayout_Layout_layout_optimizationLevel = 5005;
        /**
         * The two ConstraintLayout_placeholder entries, 5006 and 5007, follow the _Layout block
         * because an uppercase 'L' (code 76) sorts before a lowercase 'p' (code 112). No blank
         * line separates them from the ConstraintSet entries that start at 5008.
         */
        public static final int ConstraintLayout_placeholder_content = 5006;
        public static final int ConstraintLayout_placeholder_emptyVisibility = 5007;
        /**
         * ConstraintSet holds 80 constants, from 5008 to 5087. Its first 27 carry an android_
         * segment (5008 to 5034), far more than the five in ConstraintLayout_Layout. That is one
         * reason matching suffixes in the two blocks sit 83 or 84 apart, rather than the 62 that
         * separates the blocks' first entries (4946 and 5008).
         */
        public static final int ConstraintSet_android_alpha = 5008;
        public static final int ConstraintSet_android_elevation = 5009;
        public static final int ConstraintSet_android_id = 5010;
        public static final int ConstraintSet_android_layout_height = 5011;
        public static final int ConstraintSet_android_layout_marginBottom = 5012;
        public static final int ConstraintSet_android_layout_marginEnd = 5013;
        public static final int ConstraintSet_android_layout_marginLeft = 5014;
        public static final int ConstraintSet_android_layout_marginRight = 5015;
        public static final int ConstraintSet_android_layout_marginStart = 5016;
        public static final int ConstraintSet_android_layout_marginTop = 5017;
        public static final int ConstraintSet_android_layout_width = 5018;
        public static final int ConstraintSet_android_maxHeight = 5019;
        public static final int ConstraintSet_android_maxWidth = 5020;
        public static final int ConstraintSet_android_minHeight = 5021;
        public static final int ConstraintSet_android_minWidth = 5022;
        public static final int ConstraintSet_android_orientation = 5023;
        public static final int ConstraintSet_android_rotation = 5024;
        public static final int ConstraintSet_android_rotationX = 5025;
        public static final int ConstraintSet_android_rotationY = 5026;
        public static final int ConstraintSet_android_scaleX = 5027;
        public static final int ConstraintSet_android_scaleY = 5028;
        public static final int ConstraintSet_android_transformPivotX = 5029;
        public static final int ConstraintSet_android_transformPivotY = 5030;
        public static final int ConstraintSet_android_translationX = 5031;
        public static final int ConstraintSet_android_translationY = 5032;
        public static final int ConstraintSet_android_translationZ = 5033;
        public static final int ConstraintSet_android_visibility = 5034;
        /**
         * From here on, the ConstraintSet suffixes mirror those of ConstraintLayout_Layout, but
         * each matching name still needs its own lookup. For example,
         * ConstraintSet_layout_constraintCircle is 5046, whereas
         * ConstraintLayout_Layout_layout_constraintCircle is 4963.
         */
        public static final int ConstraintSet_barrierAllowsGoneWidgets = 5035;
        public static final int ConstraintSet_barrierDirection = 5036;
        public static final int ConstraintSet_chainUseRtl = 5037;
        public static final int ConstraintSet_constraint_referenced_ids = 5038;
        public static final int ConstraintSet_layout_constrainedHeight = 5039;
        public static final int ConstraintSet_layout_constrainedWidth = 5040;
        public static final int ConstraintSet_layout_constraintBaseline_creator = 5041;
        public static final int ConstraintSet_layout_constraintBaseline_toBaselineOf = 5042;
        public static final int ConstraintSet_layout_constraintBottom_creator = 5043;
        public static final int ConstraintSet_layout_constraintBottom_toBottomOf = 5044;
        public static final int ConstraintSet_layout_constraintBottom_toTopOf = 5045;
        public static final int ConstraintSet_layout_constraintCircle = 5046;
        public static final int ConstraintSet_layout_constraintCircleAngle = 5047;
        public static final int ConstraintSet_layout_constraintCircleRadius = 5048;
        public static final int ConstraintSet_layout_constraintDimensionRatio = 5049;
        public static final int ConstraintSet_layout_constraintEnd_toEndOf = 5050;
        public static final int ConstraintSet_layout_constraintEnd_toStartOf = 5051;
        public static final int ConstraintSet_layout_constraintGuide_begin = 5052;
        public static final int ConstraintSet_layout_constraintGuide_end = 5053;
        public static final int ConstraintSet_layout_constraintGuide_percent = 5054;
        public static final int ConstraintSet_layout_constraintHeight_default = 5055;
        public static final int ConstraintSet_layout_constraintHeight_max = 5056;
        public static final int ConstraintSet_layout_constraintHeight_min = 5057;
        public static final int ConstraintSet_layout_constraintHeight_percent = 5058;
        public static final int ConstraintSet_layout_constraintHorizontal_bias = 5059;
        public static final int ConstraintSet_layout_constraintHorizontal_chainStyle = 5060;
        public static final int ConstraintSet_layout_constraintHorizontal_weight = 5061;
        public static final int ConstraintSet_layout_constraintLeft_creator = 5062;
        public static final int ConstraintSet_layout_constraintLeft_toLeftOf = 5063;
        public static final int ConstraintSet_layout_constraintLeft_toRightOf = 5064;
        public static final int ConstraintSet_layout_constraintRight_creator = 5065;
        public static final int ConstraintSet_layout_constraintRight_toLeftOf = 5066;
        public static final int ConstraintSet_layout_constraintRight_toRightOf = 5067;
        public static final int ConstraintSet_layout_constraintStart_toEndOf = 5068;
        public static final int ConstraintSet_layout_constraintStart_toStartOf = 5069;
        public static final int ConstraintSet_layout_constraintTop_creator = 5070;
        public static final int ConstraintSet_layout_constraintTop_toBottomOf = 5071;
        public static final int ConstraintSet_layout_constraintTop_toTopOf = 5072;
        public static final int ConstraintSet_layout_constraintVertical_bias = 5073;
        public static final int ConstraintSet_layout_constraintVertical_chainStyle = 5074;
        public static final int ConstraintSet_layout_constraintVertical_weight = 5075;
        public static final int ConstraintSet_layout_constraintWidth_default = 5076;
        public static final int ConstraintSet_layout_constraintWidth_max = 5077;
        public static final int ConstraintSet_layout_constraintWidth_min = 5078;
        public static final int ConstraintSet_layout_constraintWidth_percent = 5079;
        public static final int ConstraintSet_layout_editor_absoluteX = 5080;
        public static final int ConstraintSet_layout_editor_absoluteY = 5081;
        /**
         * The six ConstraintSet goneMargin entries (5082 to 5087) close the block. With no
         * optimizationLevel suffix in this class, ConstraintSet_layout_goneMarginTop is its last
         * and highest value.
         */
        public static final int ConstraintSet_layout_goneMarginBottom = 5082;
        public static final int ConstraintSet_layout_goneMarginEnd = 5083;
        public static final int ConstraintSet_layout_goneMarginLeft = 5084;
        public static final int ConstraintSet_layout_goneMarginRight = 5085;
        public static final int ConstraintSet_layout_goneMarginStart = 5086;
        public static final int ConstraintSet_layout_goneMarginTop = 5087;

        /**
         * CoordinatorLayout_keylines is 5088 and CoordinatorLayout_statusBarBackground is 5089.
         * The second suffix also names R2.attr.statusBarBackground, which is 0x2e9 (745), a
         * different number for the same word.
         */
        public static final int CoordinatorLayout_keylines = 5088;
        public static final int CoordinatorLayout_statusBarBackground = 5089;

        /**
         * The seven CoordinatorLayout_Layout entries (5090 to 5096) form their own block after the
         * two CoordinatorLayout ones, the same longer-prefix placement seen with
         * CollapsingToolbarLayout_Layout. CoordinatorLayout_Layout_layout_keyline (5096) and
         * CoordinatorLayout_keylines (5088) are separate constants. Their names differ by the
         * layout_ segment and a trailing s.
         */
        public static final int CoordinatorLayout_Layout_android_layout_gravity = 5090;
        public static final int CoordinatorLayout_Layout_layout_anchor = 5091;
        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 5092;
        public static final int CoordinatorLayout_Layout_layout_behavior = 5093;
        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 5094;
        public static final int CoordinatorLayout_Layout_layout_insetEdge = 5095;
        public static final int CoordinatorLayout_Layout_layout_keyline = 5096;

        /**
         * DataEnterLayout has three constants, 5097 to 5099, and comes before DataEnterView
         * because 'L' sorts before 'V'. The de segment that opens each suffix is part of the
         * identifier and contributes nothing to the number.
         */
        public static final int DataEnterLayout_deChildDefaultWidth = 5097;
        public static final int DataEnterLayout_deIsChildEditor = 5098;
        public static final int DataEnterLayout_deIsShowRequired = 5099;

        /**
         * DataEnterView spans 21 constants, from 5100 to 5120. DataEnterView_textColor (5120)
         * lacks the de segment, so it sorts after every de suffix. It shares its suffix with
         * R2.attr.textColor, which is 0x32a (810).
         */
        public static final int DataEnterView_deDictText = 5100;
        public static final int DataEnterView_deEditHeight = 5101;
        public static final int DataEnterView_deGravity = 5102;
        public static final int DataEnterView_deHintText = 5103;
        public static final int DataEnterView_deInputType = 5104;
        public static final int DataEnterView_deIsEditor = 5105;
        public static final int DataEnterView_deIsInput = 5106;
        public static final int DataEnterView_deIsMulti = 5107;
        public static final int DataEnterView_deIsRequired = 5108;
        public static final int DataEnterView_deMaxLength = 5109;
        public static final int DataEnterView_deMaxLines = 5110;
        public static final int DataEnterView_deNoEditable = 5111;
        public static final int DataEnterView_deOrientation = 5112;
        public static final int DataEnterView_deParamsKey = 5113;
        public static final int DataEnterView_deTitleHeight = 5114;
        public static final int DataEnterView_deTitleText = 5115;
        public static final int DataEnterView_deTitleWidth = 5116;
        public static final int DataEnterView_deValueText = 5117;
        public static final int DataEnterView_deValueType = 5118;
        public static final int DataEnterView_deVerifyType = 5119;
        public static final int DataEnterView_textColor = 5120;

        /**
         * DataEntryView (seven constants, 5121 to 5127) differs from DataEnterView by one letter.
         * It follows because 'e' sorts before 'r' at the eighth character. Related suffixes in the
         * two groups carry unrelated numbers: DataEntryView_isEditor is 5123, while
         * DataEnterView_deIsEditor is 5105. The group name must therefore match exactly.
         */
        public static final int DataEntryView_hintText = 5121;
        public static final int DataEntryView_inputMothedType = 5122;
        public static final int DataEntryView_isEditor = 5123;
        public static final int DataEntryView_isInput = 5124;
        public static final int DataEntryView_maxLength = 5125;
        public static final int DataEntryView_maxLines = 5126;
        public static final int DataEntryView_titleText = 5127;

        public static final int DesignTheme_bottomSheetDialogTheme = 5128;
        public static final int DesignTheme_bottomSheetStyle = 5129;

        /**
         * The 11 DrawerArrowToggle constants run from 5130 to 5140. Four of the suffixes also name
         * attr fields with other numbers: middleBarArrowSize is 5137 here and 0x22f (559) in attr,
         * spinBars is 5138 versus 0x29a (666), thickness is 5139 versus 0x333 (819), and
         * topBottomBarArrowSize is 5140 versus 0x351 (849).
         */
        public static final int DrawerArrowToggle_arrowHeadLength = 5130;
        public static final int DrawerArrowToggle_arrowShaftLength = 5131;
        public static final int DrawerArrowToggle_barLength = 5132;
        public static final int DrawerArrowToggle_barSize = 5133;
        public static final int DrawerArrowToggle_color = 5134;
        public static final int DrawerArrowToggle_drawableSize = 5135;
        public static final int DrawerArrowToggle_gapBetweenBars = 5136;
        public static final int DrawerArrowToggle_middleBarArrowSize = 5137;
        public static final int DrawerArrowToggle_spinBars = 5138;
        public static final int DrawerArrowToggle_thickness = 5139;
        public static final int DrawerArrowToggle_topBottomBarArrowSize = 5140;

        /**
         * DropBoxHeader_dhDrawable1, 2 and 3 are 5141, 5142 and 5143. Each value equals 5140 plus
         * the digit only because the three sit in a row right after 5140; the digit itself is part
         * of the name, not a stored number.
         */
        public static final int DropBoxHeader_dhDrawable1 = 5141;
        public static final int DropBoxHeader_dhDrawable2 = 5142;
        public static final int DropBoxHeader_dhDrawable3 = 5143;

        public static final int EmptyView_empty_image = 5144;
        public static final int EmptyView_empty_text = 5145;

        /**
         * FloatingActionButton has 13 constants, from 5146 to 5158, running from backgroundTint to
         * useCompatPadding. rippleColor (5156), showMotionSpec (5157) and useCompatPadding (5158)
         * also exist as attr fields, at 0x278 (632), 0x28d (653) and 0x358 (856).
         */
        public static final int FloatingActionButton_backgroundTint = 5146;
        public static final int FloatingActionButton_backgroundTintMode = 5147;
        public static final int FloatingActionButton_borderWidth = 5148;
        public static final int FloatingActionButton_elevation = 5149;
        public static final int FloatingActionButton_fabCustomSize = 5150;
        public static final int FloatingActionButton_fabSize = 5151;
        public static final int FloatingActionButton_hideMotionSpec = 5152;
        public static final int FloatingActionButton_hoveredFocusedTranslationZ = 5153;
        public static final int FloatingActionButton_maxImageSize = 5154;
        public static final int FloatingActionButton_pressedTranslationZ = 5155;
        public static final int FloatingActionButton_rippleColor = 5156;
        public static final int FloatingActionButton_showMotionSpec = 5157;
        public static final int FloatingActionButton_useCompatPadding = 5158;
        /**
         * FloatingActionButton_Behavior_Layout_behavior_autoHide takes 5159, right after
         * FloatingActionButton_useCompatPadding at 5158, even though 'B' (code 66) sorts before
         * 'u' (code 117). The longer prefix again forms its own block after the base one, here
         * with no blank line between them.
         */
        public static final int FloatingActionButton_Behavior_Layout_behavior_autoHide = 5159;

        /**
         * FlowLayout_itemSpacing and FlowLayout_lineSpacing, 5160 and 5161, follow the
         * FloatingActionButton entries because the 'a' in "Float" sorts before the 'w' in "Flow".
         */
        public static final int FlowLayout_itemSpacing = 5160;
        public static final int FlowLayout_lineSpacing = 5161;

        /**
         * FontFamily's six constants (5162 to 5167) all share the fontProvider segment and are
         * sorted by what follows it. FontFamilyFont comes next as a separate block, because
         * FontFamily is a prefix of FontFamilyFont.
         */
        public static final int FontFamily_fontProviderAuthority = 5162;
        public static final int FontFamily_fontProviderCerts = 5163;
        public static final int FontFamily_fontProviderFetchStrategy = 5164;
        public static final int FontFamily_fontProviderFetchTimeout = 5165;
        public static final int FontFamily_fontProviderPackage = 5166;
        public static final int FontFamily_fontProviderQuery = 5167;

        /**
         * FontFamilyFont holds five android_ entries (5168 to 5172), followed by five plain ones
         * with the same endings (5173 to 5177). Each plain constant is therefore exactly five
         * above its android_ twin: FontFamilyFont_font is 5173 and FontFamilyFont_android_font is
         * 5168. FontFamilyFont_ttcIndex also differs from R2.attr.ttcIndex, which is 0x355 (853).
         */
        public static final int FontFamilyFont_android_font = 5168;
        public static final int FontFamilyFont_android_fontStyle = 5169;
        public static final int FontFamilyFont_android_fontVariationSettings = 5170;
        public static final int FontFamilyFont_android_fontWeight = 5171;
        public static final int FontFamilyFont_android_ttcIndex = 5172;
        public static final int FontFamilyFont_font = 5173;
        public static final int FontFamilyFont_fontStyle = 5174;
        public static final int FontFamilyFont_fontVariationSettings = 5175;
        public static final int FontFamilyFont_fontWeight = 5176;
        public static final int FontFamilyFont_ttcIndex = 5177;

        /**
         * ForegroundLinearLayout's three constants, 5178 to 5180, come after FontFamilyFont
         * because the 'n' in "Font" sorts before the 'r' in "Fore".
         */
        public static final int ForegroundLinearLayout_android_foreground = 5178;
        public static final int ForegroundLinearLayout_android_foregroundGravity = 5179;
        public static final int ForegroundLinearLayout_foregroundInsidePadding = 5180;

        /**
         * FunGameHitBlockHeader (5181 and 5182) precedes FunGameView (5183 to 5196) because 'H'
         * sorts before 'V'. Both groups use the fgh segment in their suffixes. R2.string has its
         * own fgh_ names with separate numbers, so FunGameView_fghTextGameOver (5193) and
         * R2.string.fgh_text_game_over (3625) are distinct despite the shared wording.
         */
        public static final int FunGameHitBlockHeader_fghBallSpeed = 5181;
        public static final int FunGameHitBlockHeader_fghBlockHorizontalNum = 5182;

        public static final int FunGameView_fghBackColor = 5183;
        public static final int FunGameView_fghLeftColor = 5184;
        public static final int FunGameView_fghMaskTextBottom = 5185;
        public static final int FunGameView_fghMaskTextSizeBottom = 5186;
        public static final int FunGameView_fghMaskTextSizeTop = 5187;
        public static final int FunGameView_fghMaskTextTop = 5188;
        public static final int FunGameView_fghMaskTextTopPull = 5189;
        public static final int FunGameView_fghMaskTextTopRelease = 5190;
        public static final int FunGameView_fghMiddleColor = 5191;
        public static final int FunGameView_fghRightColor = 5192;
        public static final int FunGameView_fghTextGameOver = 5193;
        public static final int FunGameView_fghTextLoading = 5194;
        public static final int FunGameView_fghTextLoadingFailed = 5195;
        public static final int FunGameView_fghTextLoadingFinished = 5196;

        /**
         * GradientColor's 12 constants (5197 to 5208) all carry the android_ segment.
         * GradientColorItem (5209 and 5210) follows as its own block, because GradientColor is a
         * prefix of it. GradientColorItem_android_color is a different number from
         * ColorStateListItem_android_color (4940).
         */
        public static final int GradientColor_android_centerColor = 5197;
        public static final int GradientColor_android_centerX = 5198;
        public static final int GradientColor_android_centerY = 5199;
        public static final int GradientColor_android_endColor = 5200;
        public static final int GradientColor_android_endX = 5201;
        public static final int GradientColor_android_endY = 5202;
        public static final int GradientColor_android_gradientRadius = 5203;
        public static final int GradientColor_android_startColor = 5204;
        public static final int GradientColor_android_startX = 5205;
        public static final int GradientColor_android_startY = 5206;
        public static final int GradientColor_android_tileMode = 5207;
        public static final int GradientColor_android_type = 5208;

        public static final int GradientColorItem_android_color = 5209;
        public static final int GradientColorItem_android_offset = 5210;

        /**
         * HorizontalFilesView_type is 5212. R2.string.type (3901) and R2.attr.type (0x356, 854)
         * carry the same word. All three are int, so only the qualifier keeps them apart.
         */
        public static final int HorizontalFilesView_enable_add = 5211;
        public static final int HorizontalFilesView_type = 5212;

        /**
         * ItemBox's ten constants, 5213 to 5222, close the styleable class. 5222 is the highest
         * value in the whole file.
         */
        public static final int ItemBox_boxContent = 5213;
        public static final int ItemBox_boxHint = 5214;
        public static final int ItemBox_editLength = 5215;
        public static final int ItemBox_editType = 5216;
        public static final int ItemBox_haveMoreLine = 5217;
        public static final int ItemBox_iconInfoType = 5218;
        public static final int ItemBox_iconSrc = 5219;
        public static final int ItemBox_isVisibleButton = 5220;
        public static final int ItemBox_isVisibleColon = 5221;
        public static final int ItemBox_isVisibleDrownArrow = 5222;

    }

    /**
     * Eleven constants, from 3410 to 3420. R2.string picks up at 3421, so menu and string together
     * form one unbroken run of 519 numbers. R2.attr also has a field named menu. Inside attr, the
     * simple name menu means that field, because Java prefers a variable when a name could denote
     * either. Code in attr that needs this class must therefore write R2.menu.
     */
    public static final class menu {


        /**
         * main (3410) is the only entry here without the menu_ prefix. It sorts first because the
         * 'a' in main precedes the 'e' in menu_.
         */
        public static final int main=3410;
        public static final int menu_add=3411;
        public static final int menu_add_comment=3412;
        public static final int menu_add_search=3413;
        public static final int menu_add_search_refresh=3414;
        public static final int menu_cannel_submit=3415;
        public static final int menu_edit_submit=3416;
        public static final int menu_reply=3417;
        public static final int menu_sign=3418;
        public static final int menu_submit=3419;
        public static final int menu_take_picture_add_delete_confirm=3420;

    }

    /**
     * Holds 508 constants, from 3421 to 3928, each one above the previous. The 24 names that begin
     * with an uppercase letter come first (3421 to 3444, ACCEPT_CODE through US), because
     * uppercase character codes are lower than lowercase ones. abc_action_bar_home_description
     * opens the lowercase run at 3445.
     */
    public static final class string {


        public static final int ACCEPT_CODE=3421;
        public static final int ActivationProgram=3422;
        public static final int California_driver_license=3423;
        public static final int Driver_license=3424;
        public static final int EPT_HK_Macau=3425;
        public static final int HK_IDcard=3426;
        public static final int HRPO=3427;
        public static final int HRPR=3428;
        public static final int IDCard_Macau=3429;
        public static final int ID_Type=3430;
        public static final int ID_card=3431;
        /**
         * LOADING (3432) and loading (3682) are separate constants. Java names are case-sensitive,
         * so the two are 250 apart, and each reference must keep its exact capitalisation.
         */
        public static final int LOADING=3432;
        public static final int MRTTTP=3433;
        public static final int MyKad=3434;
        public static final int NEEPT_HK_Macau=3435;
        public static final int NTRTTTMTP=3436;
        public static final int NTRTTTMTP_01=3437;
        public static final int National_health_insurance_card=3438;
        public static final int New_IDCard_Macau=3439;
        public static final int Singapore_IDcard=3440;
        public static final int TRTTTMTP=3441;
        public static final int Taiwan_IDcard_front=3442;
        public static final int Taiwan_IDcard_reverse=3443;
        public static final int US=3444;
        /**
         * The abc_ names fill 41 numbers, from 3445 to 3485. Within them, the twelve
         * abc_font_family_ entries take 3455 to 3466, and the nine abc_menu_ shortcut labels take
         * 3467 to 3475. The labels are ordered by the word after abc_menu_, so alt comes first and
         * sym last.
         */
        public static final int abc_action_bar_home_description=3445;
        public static final int abc_action_bar_home_description_format=3446;
        public static final int abc_action_bar_home_subtitle_description_format=3447;
        public static final int abc_action_bar_up_description=3448;
        public static final int abc_action_menu_overflow_description=3449;
        public static final int abc_action_mode_done=3450;
        public static final int abc_activity_chooser_view_see_all=3451;
        public static final int abc_activitychooserview_choose_application=3452;
        public static final int abc_capital_off=3453;
        public static final int abc_capital_on=3454;
        public static final int abc_font_family_body_1_material=3455;
        public static final int abc_font_family_body_2_material=3456;
        public static final int abc_font_family_button_material=3457;
        public static final int abc_font_family_caption_material=3458;
        public static final int abc_font_family_display_1_material=3459;
        public static final int abc_font_family_display_2_material=3460;
        public static final int abc_font_family_display_3_material=3461;
        public static final int abc_font_family_display_4_material=3462;
        public static final int abc_font_family_headline_material=3463;
        public static final int abc_font_family_menu_material=3464;
        public static final int abc_font_family_subhead_material=3465;
        public static final int abc_font_family_title_material=3466;
        public static final int abc_menu_alt_shortcut_label=3467;
        public static final int abc_menu_ctrl_shortcut_label=3468;
        public static final int abc_menu_delete_shortcut_label=3469;
        public static final int abc_menu_enter_shortcut_label=3470;
        public static final int abc_menu_function_shortcut_label=3471;
        public static final int abc_menu_meta_shortcut_label=3472;
        public static final int abc_menu_shift_shortcut_label=3473;
        public static final int abc_menu_space_shortcut_label=3474;
        public static final int abc_menu_sym_shortcut_label=3475;
        public static final int abc_prepend_shortcut_label=3476;
        public static final int abc_search_hint=3477;
        public static final int abc_searchview_description_clear=3478;
        public static final int abc_searchview_description_query=3479;
        public static final int abc_searchview_description_search=3480;
        public static final int abc_searchview_description_submit=3481;
        public static final int abc_searchview_description_voice=3482;
        public static final int abc_shareactionprovider_share_with=3483;
        public static final int abc_shareactionprovider_share_with_application=3484;
        public static final int abc_toolbar_collapse_description=3485;
        /**
         * action (3486) precedes action_failed (3487) because a name that is a prefix of another
         * sorts first. The same rule places add (3492) before add_audios (3493) and back (3514)
         * before backLastDir (3515).
         */
        public static final int action=3486;
        public static final int action_failed=3487;
        public static final int action_settings=3488;
        public static final int action_sign_in_register=3489;
        public static final int action_sign_in_short=3490;
        public static final int activation_success=3491;
        /**
         * Eleven names here also exist in R2.drawable with other numbers: add is 3492 here and
         * 1906 there, add_audios 3493 and 1907, add_photos 3494 and 1911, back 3514 and 1918,
         * cancel 3541 and 1965, delete 3566 and 2003, head 3637 and 2047, info_population_self
         * 3663 and 2112, info_real_estate 3664 and 2113, refresh 3821 and 2240, and search 3829
         * and 2249. If both classes are static-imported on demand, such a simple name becomes
         * ambiguous, and Java reports that at compile time.
         */
        public static final int add=3492;
        public static final int add_audios=3493;
        public static final int add_photos=3494;
        public static final int after_error=3495;
        public static final int after_today=3496;
        public static final int all_search=3497;
        public static final int ap_age=3498;
        public static final int ap_floating_title=3499;
        public static final int ap_householdstaff_title=3500;
        public static final int app_name=3501;
        public static final int appbar_scrolling_view_behavior=3502;
        public static final int attachment_download_failed=3503;
        public static final int attachment_download_too_bigger=3504;
        public static final int attachment_not_exist=3505;
        public static final int attachment_too_bigger=3506;
        public static final int attachment_too_bigger1=3507;
        public static final int attachment_update_downloaded=3508;
        public static final int attachment_upload_too_bigger=3509;
        public static final int audio_db_album_name=3510;
        public static final int audio_db_artist_name=3511;
        public static final int audio_db_playlist_name=3512;
        public static final int audio_db_title_format=3513;
        public static final int back=3514;
        public static final int backLastDir=3515;
        public static final int back_confirm=3516;
        /**
         * basicInfo (3517) and basic_info (3518) are two separate constants. An uppercase 'I'
         * (code 73) sorts below an underscore (code 95), which sets their order.
         */
        public static final int basicInfo=3517;
        public static final int basic_info=3518;
        public static final int before_error=3519;
        public static final int before_today=3520;
        public static final int belong_input_hint=3521;
        public static final int bi_name=3522;
        /**
         * The nine biometric_dialog_ entries take 3523 to 3531. They are sorted by the word after
         * that prefix, from cancel to use_password.
         */
        public static final int biometric_dialog_cancel=3523;
        public static final int biometric_dialog_state_error=3524;
        public static final int biometric_dialog_state_error_enable_process=3525;
        public static final int biometric_dialog_state_failed=3526;
        public static final int biometric_dialog_state_normal=3527;
        public static final int biometric_dialog_state_succeeded=3528;
        public static final int biometric_dialog_subtitle=3529;
        public static final int biometric_dialog_title=3530;
        public static final int biometric_dialog_use_password=3531;
        public static final int bloodType=3532;
        public static final int bottom_sheet_behavior=3533;
        public static final int business_error=3534;
        public static final int business_license_illegal=3535;
        public static final int button_ok=3536;
        public static final int calendar=3537;
        public static final int calendar_end_date=3538;
        public static final int calendar_start_date=3539;
        public static final int camera_info=3540;
        public static final int cancel=3541;
        public static final int category_type=3542;
        public static final int cellphone=3543;
        public static final int certificateNot_error=3544;
        public static final int character_counter_content_description=3545;
        public static final int character_counter_pattern=3546;
        public static final int check_update_fail=3547;
        public static final int china_driver=3548;
        public static final int china_driving_license=3549;
        public static final int chooseRecogType=3550;
        public static final int chooserIdCardType=3551;
        public static final int city=3552;
        public static final int close=3553;
        public static final int closeddetectLightspot=3554;
        public static final int common_used=3555;
        public static final int config=3556;
        public static final int confirm=3557;
        public static final int contact_remark=3558;
        public static final int country=3559;
        public static final int cut_image=3560;
        public static final int dataPopulationCollect_title=3561;
        public static final int data_submited=3562;
        public static final int date_in_error=3563;
        public static final int day_after_error=3564;
        public static final int day_before_error=3565;
        public static final int delete=3566;
        public static final int detectLightspot=3567;
        public static final int dialog_cancel=3568;
        public static final int dialog_default_title=3569;
        public static final int dialog_ok=3570;
        public static final int dialog_title=3571;
        public static final int distinguish=3572;
        public static final int draw_unlock=3573;
        /**
         * The e_ names (3574 to 3576) sort before edit (3577) because an underscore (code 95) is
         * lower than 'd' (code 100). edit, email and english_error therefore separate them from
         * the 28 error_ names, which take 3580 to 3607.
         */
        public static final int e_idvalidate_result_null=3574;
        public static final int e_quickclick=3575;
        public static final int e_select_org_first=3576;
        public static final int edit=3577;
        public static final int email=3578;
        public static final int english_error=3579;
        public static final int error_action_failure=3580;
        public static final int error_app_internal=3581;
        public static final int error_attachements_url_empty=3582;
        public static final int error_download=3583;
        public static final int error_download_all_fail=3584;
        public static final int error_email=3585;
        public static final int error_field_required=3586;
        public static final int error_idNoChange=3587;
        public static final int error_idRepeate=3588;
        public static final int error_invalid_password=3589;
        public static final int error_lock_counts=3590;
        public static final int error_mediadb_new_record=3591;
        public static final int error_money=3592;
        public static final int error_msg_invalid=3593;
        public static final int error_net_closed=3594;
        /**
         * error_number (3595) is followed by error_number_2 (3596), error_number_3 (3597) and
         * error_number_house (3598). The digit in each name is neither its value nor an offset
         * from error_number; it only affects where the name sorts.
         */
        public static final int error_number=3595;
        public static final int error_number_2=3596;
        public static final int error_number_3=3597;
        public static final int error_number_house=3598;
        public static final int error_org=3599;
        public static final int error_request_connect_to_failed=3600;
        public static final int error_sdcard_access=3601;
        public static final int error_sdcard_without=3602;
        public static final int error_teenager=3603;
        public static final int error_telephone_number=3604;
        public static final int error_unknown=3605;
        public static final int error_vpn_pwd=3606;
        public static final int error_vpn_username=3607;
        public static final int evaluateType=3608;
        /**
         * exception and exception1 through exception6 take 3609 to 3615, and exception9 comes next
         * at 3616. A trailing digit cannot be used to compute a value: 3616 is exception's value
         * plus seven, not plus nine.
         */
        public static final int exception=3609;
        public static final int exception1=3610;
        public static final int exception2=3611;
        public static final int exception3=3612;
        public static final int exception4=3613;
        public static final int exception5=3614;
        public static final int exception6=3615;
        public static final int exception9=3616;
        public static final int exit=3617;
        public static final int fab_transformation_scrim_behavior=3618;
        public static final int fab_transformation_sheet_behavior=3619;
        public static final int faith=3620;
        public static final int familytelephone=3621;
        public static final int fgh_mask_bottom=3622;
        public static final int fgh_mask_top_pull=3623;
        public static final int fgh_mask_top_release=3624;
        public static final int fgh_text_game_over=3625;
        public static final int fgh_text_loading=3626;
        public static final int fgh_text_loading_failed=3627;
        public static final int fgh_text_loading_finish=3628;
        public static final int fileManage=3629;
        public static final int forget_gesture_password=3630;
        public static final int gender=3631;
        /**
         * The five grade_update_ entries run from 3632 to 3636. grade_update_success_tip (3634)
         * sits directly before grade_update_success_tip_compel (3635), following the prefix rule.
         */
        public static final int grade_update_late=3632;
        public static final int grade_update_now=3633;
        public static final int grade_update_success_tip=3634;
        public static final int grade_update_success_tip_compel=3635;
        public static final int grade_update_zero=3636;
        public static final int head=3637;
        public static final int hide_bottom_view_on_scroll_behavior=3638;
        public static final int homePhone=3639;
        public static final int home_adress=3640;
        public static final int home_number=3641;
        public static final int home_page=3642;
        public static final int home_search=3643;
        public static final int house_fnumber=3644;
        public static final int house_title=3645;
        public static final int householdaddress=3646;
        public static final int householdheadname=3647;
        public static final int icard_number=3648;
        public static final int idCardNo=3649;
        public static final int id_No=3650;
        public static final int id_hint=3651;
        public static final int id_input_hint=3652;
        public static final int id_number=3653;
        public static final int idcard=3654;
        public static final int idcard_has=3655;
        public static final int idcard_scanner=3656;
        public static final int idcard_unavailable=3657;
        public static final int ignore=3658;
        public static final int importRecog=3659;
        public static final int indicator=3660;
        public static final int info=3661;
        public static final int info_household_register=3662;
        public static final int info_population_self=3663;
        public static final int info_real_estate=3664;
        public static final int input_card=3665;
        public static final int install=3666;
        public static final int isHaveAddr=3667;
        public static final int iss_search=3668;
        public static final int issue_date=3669;
        public static final int issue_status=3670;
        public static final int land_proof=3671;
        public static final int land_rights_number=3672;
        public static final int land_title=3673;
        public static final int las_no_data=3674;
        public static final int las_no_data2=3675;
        public static final int las_validate_first=3676;
        public static final int last_use=3677;
        public static final int legalPersonTelephone=3678;
        public static final int license_verification_failed=3679;
        public static final int load_end=3680;
        public static final int load_failed=3681;
        public static final int loading=3682;
        public static final int localDictsTime=3683;
        /**
         * lock_pattern (3684), the two lockpattern_ names (3685 and 3686) and the four
         * lockscreen_access_pattern_ names (3687 to 3690) appear in that order. An underscore
         * (code 95) is below 'p' (code 112), which in turn is below 's' (code 115).
         */
        public static final int lock_pattern=3684;
        public static final int lockpattern_error_confirmation=3685;
        public static final int lockpattern_recording_incorrect_too_short=3686;
        public static final int lockscreen_access_pattern_cell_added=3687;
        public static final int lockscreen_access_pattern_cleared=3688;
        public static final int lockscreen_access_pattern_detected=3689;
        public static final int lockscreen_access_pattern_start=3690;
        public static final int login_menu_check_update=3691;
        public static final int logs=3692;
        public static final int look_info=3693;
        public static final int mabye_info=3694;
        public static final int maritalState=3695;
        /**
         * The 15 mis_ strings run from 3696 to 3710. R2.drawable has its own mis_ names at 2152 to
         * 2163, and R2.dimen has three at 1688 to 1690. No mis_ name appears in more than one of
         * these classes, so each must be looked up in its own class.
         */
        public static final int mis_action_button_string=3696;
        public static final int mis_action_done=3697;
        public static final int mis_error_image_not_exist=3698;
        public static final int mis_error_no_permission=3699;
        public static final int mis_folder_all=3700;
        public static final int mis_msg_amount_limit=3701;
        public static final int mis_msg_no_camera=3702;
        public static final int mis_permission_dialog_cancel=3703;
        public static final int mis_permission_dialog_ok=3704;
        public static final int mis_permission_dialog_title=3705;
        public static final int mis_permission_rationale=3706;
        public static final int mis_permission_rationale_write_storage=3707;
        public static final int mis_photo_unit=3708;
        public static final int mis_preview=3709;
        public static final int mis_tip_take_photo=3710;
        public static final int modify_record=3711;
        public static final int month_after_error=3712;
        public static final int more=3713;
        public static final int mrz=3714;
        public static final int msg_email_sent_successfully=3715;
        public static final int msg_error_sending_email=3716;
        public static final int msg_sending_email=3717;
        public static final int mtrl_chip_close_icon_content_description=3718;
        public static final int must_info=3719;
        public static final int name=3720;
        public static final int name_illegal=3721;
        public static final int name_input_hint=3722;
        public static final int name_specialCharacteriLlegal=3723;
        public static final int nation=3724;
        public static final int nativePlaceAddress=3725;
        public static final int negative=3726;
        /**
         * The five network_ entries span 3727 to 3731. network_baseurl_format_http (3727) precedes
         * network_baseurl_format_https (3728) because the shorter name is a prefix of the longer.
         */
        public static final int network_baseurl_format_http=3727;
        public static final int network_baseurl_format_https=3728;
        public static final int network_error=3729;
        public static final int network_loading=3730;
        public static final int network_unused=3731;
        public static final int never_remind=3732;
        public static final int next=3733;
        public static final int next_step=3734;
        public static final int noFoundProgram=3735;
        public static final int no_house_reason=3736;
        public static final int no_picture_found=3737;
        public static final int notification_recording=3738;
        public static final int notification_stopped=3739;
        public static final int notification_warning=3740;
        public static final int nowAssertAddress=3741;
        public static final int number_illegal=3742;
        public static final int nurtrueoccupation=3743;
        public static final int old_pwd_error=3744;
        public static final int online_activation=3745;
        public static final int online_sooner=3746;
        public static final int only_today=3747;
        public static final int open=3748;
        public static final int openCameraPermission=3749;
        public static final int open_file=3750;
        public static final int opendetectLightspot=3751;
        public static final int org=3752;
        public static final int orgName=3753;
        public static final int otherAddress=3754;
        public static final int other_info_page=3755;
        public static final int overwrite_dialog_title=3756;
        public static final int pass_step=3757;
        public static final int passport=3758;
        public static final int password_toggle_content_description=3759;
        public static final int path_password_eye=3760;
        public static final int path_password_eye_mask_strike_through=3761;
        public static final int path_password_eye_mask_visible=3762;
        public static final int path_password_strike_through=3763;
        public static final int personInCharge=3764;
        public static final int phone_illegal=3765;
        public static final int pick_from_album=3766;
        public static final int please_connect_network=3767;
        public static final int please_set_vpn_password=3768;
        public static final int policeAddress=3769;
        public static final int politicalBackground=3770;
        public static final int population_count=3771;
        public static final int positive=3772;
        /**
         * post_task_ is the longest shared-prefix run in this class: 22 constants from 3773 to
         * 3794, ordered by the remaining words. The post_task_result_ entries (3786 to 3790)
         * therefore sit between post_task_resend (3785) and post_task_sending (3791), because
         * "rese" sorts before "resu".
         */
        public static final int post_task_all=3773;
        public static final int post_task_already_save_draft=3774;
        public static final int post_task_back=3775;
        public static final int post_task_channel_description=3776;
        public static final int post_task_channel_id=3777;
        public static final int post_task_channel_name=3778;
        public static final int post_task_delete=3779;
        public static final int post_task_do_in_background=3780;
        public static final int post_task_draft=3781;
        public static final int post_task_edit=3782;
        public static final int post_task_fail=3783;
        public static final int post_task_go_detail=3784;
        public static final int post_task_resend=3785;
        public static final int post_task_result_save_fail=3786;
        public static final int post_task_result_save_success=3787;
        public static final int post_task_result_send_fail=3788;
        public static final int post_task_result_send_success=3789;
        public static final int post_task_result_sending=3790;
        public static final int post_task_sending=3791;
        public static final int post_task_success=3792;
        public static final int post_task_wait=3793;
        public static final int post_task_wait_sending=3794;
        public static final int posting_data_retry=3795;
        /**
         * prefDefault_recordType (3796) and prefDialogTitle_recordType (3797) use camel case,
         * while pref_title_record_type (3802) uses underscores. The camel-case names come first
         * because 'D' (code 68) sorts below '_' (code 95). R2.array has prefEntries_recordType and
         * prefValues_recordType at 0x40 (64) and 0x41 (65). These similar-looking names carry
         * unrelated numbers in separate classes.
         */
        public static final int prefDefault_recordType=3796;
        public static final int prefDialogTitle_recordType=3797;
        public static final int pref_summary_enable_high_quality=3798;
        public static final int pref_summary_enable_sound_effect=3799;
        public static final int pref_title_enable_high_quality=3800;
        public static final int pref_title_enable_sound_effect=3801;
        public static final int pref_title_record_type=3802;
        public static final int previous=3803;
        public static final int prompt_email=3804;
        public static final int prompt_password=3805;
        public static final int propertyPersonTel=3806;
        public static final int property_name=3807;
        public static final int property_type=3808;
        public static final int province=3809;
        public static final int ps_idcard_legal=3810;
        public static final int ps_idcard_un_legal=3811;
        public static final int ps_native=3812;
        public static final int ps_reviews=3813;
        public static final int ps_validate_illegal=3814;
        public static final int pwd_empty_error=3815;
        public static final int pyramidsale_type=3816;
        public static final int really_house_title=3817;
        public static final int really_population_title=3818;
        public static final int recognized_failed=3819;
        public static final int recording_stopped=3820;
        public static final int refresh=3821;
        public static final int remember_accunts=3822;
        public static final int replay=3823;
        public static final int reportment=3824;
        public static final int save=3825;
        public static final int save_full_picture=3826;
        public static final int schoolName=3827;
        public static final int schooling=3828;
        public static final int search=3829;
        public static final int search_menu_title=3830;
        public static final int select_org=3831;
        public static final int server_response_illegal=3832;
        public static final int service_detail_joiners=3833;
        public static final int setting_gesture_password=3834;
        public static final int setting_gesture_password_again=3835;
        public static final int setting_gesture_password_second=3836;
        public static final int sign=3837;
        public static final int specialCharacterIllegal=3838;
        /**
         * The 17 srl_ strings run from 3839 to 3855. Their wording overlaps ClassicsHeader and
         * attr names without sharing numbers. R2.string.srl_header_pulling is 3851,
         * R2.styleable.ClassicsHeader_srlTextPulling is 4912, and R2.attr.srlTextPulling is 0x2db
         * (731).
         */
        public static final int srl_component_falsify=3839;
        public static final int srl_content_empty=3840;
        public static final int srl_footer_failed=3841;
        public static final int srl_footer_finish=3842;
        public static final int srl_footer_loading=3843;
        public static final int srl_footer_nothing=3844;
        public static final int srl_footer_pulling=3845;
        public static final int srl_footer_refreshing=3846;
        public static final int srl_footer_release=3847;
        public static final int srl_header_failed=3848;
        public static final int srl_header_finish=3849;
        public static final int srl_header_loading=3850;
        public static final int srl_header_pulling=3851;
        public static final int srl_header_refreshing=3852;
        public static final int srl_header_release=3853;
        public static final int srl_header_secondary=3854;
        public static final int srl_header_update=3855;
        /**
         * The ss_ (3856 to 3864), str_ (3868 to 3875) and sw_ (3878 to 3882) runs are separated by
         * stature, statusNow, the status_bar entry, street and submit, whose letters fall between
         * them in character order. For example, "ss" sorts below "st", and "str_" sorts below
         * "street" because '_' (code 95) is below 'e' (code 101).
         */
        public static final int ss_connection_mobile=3856;
        public static final int ss_error_connection_mobile=3857;
        public static final int ss_error_content=3858;
        public static final int ss_error_invalid_operation=3859;
        public static final int ss_error_logoutreason=3860;
        public static final int ss_error_select_action_type=3861;
        public static final int ss_error_undertake_person=3862;
        public static final int ss_supervision=3863;
        public static final int ss_title=3864;
        public static final int stature=3865;
        public static final int statusNow=3866;
        public static final int status_bar_notification_info_overflow=3867;
        public static final int str_logout=3868;
        public static final int str_permission_not_all_pass=3869;
        public static final int str_url_error=3870;
        public static final int str_vpn_login_failed=3871;
        public static final int str_vpn_offline=3872;
        public static final int str_vpn_online=3873;
        public static final int str_vpn_reconnected=3874;
        public static final int str_waiting=3875;
        public static final int street=3876;
        public static final int submit=3877;
        public static final int sw_cd=3878;
        public static final int sw_error_no_departments=3879;
        public static final int sw_person_id=3880;
        public static final int sw_service_code=3881;
        public static final int sw_service_title=3882;
        public static final int switch_login=3883;
        public static final int system_message=3884;
        public static final int takePicture=3885;
        public static final int take_photo=3886;
        public static final int task_add=3887;
        public static final int task_added=3888;
        public static final int tenementmanage_title=3889;
        public static final int testname=3890;
        public static final int text_length_warning_less_msg=3891;
        public static final int text_length_warning_more_msg=3892;
        public static final int timer_format=3893;
        public static final int tip_address_add=3894;
        public static final int tip_new_app_version=3895;
        public static final int tip_new_app_version_compel=3896;
        public static final int tip_new_grade_version=3897;
        public static final int tip_new_grade_version_compel=3898;
        public static final int tip_no_app_version=3899;
        public static final int toast_autofocus_failure=3900;
        public static final int type=3901;
        public static final int type_choice=3902;
        public static final int unitName=3903;
        public static final int unsupport_auto_focus=3904;
        public static final int unsupportflash=3905;
        public static final int update_on_running=3906;
        public static final int uploading_title=3907;
        public static final int usedName=3908;
        public static final int username_empty_error=3909;
        public static final int validate_required_fields=3910;
        public static final int visa=3911;
        public static final int visit_date=3912;
        public static final int visit_submit_failed=3913;
        public static final int visit_submit_successfully=3914;
        public static final int visit_submiting=3915;
        /**
         * The eight vpn_ strings run from 3916 to 3923. Several of the names occur both with and
         * without a _title ending, such as vpn_address (3916) and vpn_address_title (3917). Each
         * is its own constant, and the two are adjacent only because of where they sort.
         */
        public static final int vpn_address=3916;
        public static final int vpn_address_title=3917;
        public static final int vpn_duankou=3918;
        public static final int vpn_duankou_title=3919;
        public static final int vpn_name_cdma=3920;
        public static final int vpn_pwd_tile=3921;
        public static final int vpn_use=3922;
        public static final int vpn_user_name_title=3923;
        public static final int web_error=3924;
        public static final int workUnit=3925;
        public static final int worktelephone=3926;
        public static final int year_after_error=3927;
        /**
         * yhh (3928) is the last string and the top of the combined menu-and-string run.
         * R2.styleable starts at 4900, so no field in this file takes any number from 3929 to
         * 4899.
         */
        public static final int yhh=3928;

    }

    /**
     * Holds 499 constants, from 1804 to 2302. The run starts one above the last dimen value
     * (1803), so dimen and drawable together fill 1434 to 2302 without a break. The fields are
     * indented at the same level as the class header, but the braces, not the indentation, place
     * them inside drawable.
     */
    public static final class drawable {

    /**
     * The first 100 entries, 1804 to 1903, carry the abc_ prefix and end with abc_vector_test. The
     * two abs__ names that follow (1904 and 1905) sort after them because 'c' precedes 's'.
     */
    public static final int abc_ab_share_pack_holo_dark=1804;
    public static final int abc_ab_share_pack_holo_light=1805;
    public static final int abc_ab_share_pack_mtrl_alpha=1806;
    public static final int abc_action_bar_item_background_material=1807;
    public static final int abc_btn_borderless_material=1808;
    public static final int abc_btn_check_material=1809;
    public static final int abc_btn_check_material_anim=1810;
    public static final int abc_btn_check_to_on_mtrl_000=1811;
    public static final int abc_btn_check_to_on_mtrl_015=1812;
    public static final int abc_btn_colored_material=1813;
    public static final int abc_btn_default_mtrl_shape=1814;
    public static final int abc_btn_radio_material=1815;
    public static final int abc_btn_radio_material_anim=1816;
    public static final int abc_btn_radio_to_on_mtrl_000=1817;
    public static final int abc_btn_radio_to_on_mtrl_015=1818;
    public static final int abc_btn_rating_star_off_mtrl_alpha=1819;
    public static final int abc_btn_rating_star_on_mtrl_alpha=1820;
    public static final int abc_btn_switch_to_on_mtrl_00001=1821;
    public static final int abc_btn_switch_to_on_mtrl_00012=1822;
    public static final int abc_cab_background_internal_bg=1823;
    public static final int abc_cab_background_top_material=1824;
    public static final int abc_cab_background_top_mtrl_alpha=1825;
    public static final int abc_control_background_material=1826;
    public static final int abc_dialog_material_background=1827;
    public static final int abc_dialog_material_background_dark=1828;
    public static final int abc_dialog_material_background_light=1829;
    public static final int abc_edit_text_material=1830;
    public static final int abc_ic_ab_back_material=1831;
    public static final int abc_ic_ab_back_mtrl_am_alpha=1832;
    public static final int abc_ic_arrow_drop_right_black_24dp=1833;
    public static final int abc_ic_clear_material=1834;
    public static final int abc_ic_clear_mtrl_alpha=1835;
    public static final int abc_ic_commit_search_api_mtrl_alpha=1836;
    public static final int abc_ic_go_search_api_material=1837;
    public static final int abc_ic_go_search_api_mtrl_alpha=1838;
    public static final int abc_ic_menu_copy_mtrl_am_alpha=1839;
    public static final int abc_ic_menu_cut_mtrl_alpha=1840;
    public static final int abc_ic_menu_moreoverflow_mtrl_alpha=1841;
    public static final int abc_ic_menu_overflow_material=1842;
    public static final int abc_ic_menu_paste_mtrl_am_alpha=1843;
    public static final int abc_ic_menu_selectall_mtrl_alpha=1844;
    public static final int abc_ic_menu_share_mtrl_alpha=1845;
    public static final int abc_ic_search_api_material=1846;
    public static final int abc_ic_search_api_mtrl_alpha=1847;
    public static final int abc_ic_star_black_16dp=1848;
    public static final int abc_ic_star_black_36dp=1849;
    public static final int abc_ic_star_black_48dp=1850;
    public static final int abc_ic_star_half_black_16dp=1851;
    public static final int abc_ic_star_half_black_36dp=1852;
    public static final int abc_ic_star_half_black_48dp=1853;
    public static final int abc_ic_voice_search_api_material=1854;
    public static final int abc_ic_voice_search_api_mtrl_alpha=1855;
    public static final int abc_item_background_holo_dark=1856;
    public static final int abc_item_background_holo_light=1857;
    public static final int abc_list_divider_material=1858;
    public static final int abc_list_divider_mtrl_alpha=1859;
    public static final int abc_list_focused_holo=1860;
    public static final int abc_list_longpressed_holo=1861;
    public static final int abc_list_pressed_holo_dark=1862;
    public static final int abc_list_pressed_holo_light=1863;
    public static final int abc_list_selector_background_transition_holo_dark=1864;
    public static final int abc_list_selector_background_transition_holo_light=1865;
    public static final int abc_list_selector_disabled_holo_dark=1866;
    public static final int abc_list_selector_disabled_holo_light=1867;
    public static final int abc_list_selector_holo_dark=1868;
    public static final int abc_list_selector_holo_light=1869;
    public static final int abc_menu_hardkey_panel_mtrl_mult=1870;
    public static final int abc_popup_background_mtrl_mult=1871;
    public static final int abc_ratingbar_full_material=1872;
    public static final int abc_ratingbar_indicator_material=1873;
    public static final int abc_ratingbar_material=1874;
    public static final int abc_ratingbar_small_material=1875;
    public static final int abc_scrubber_control_off_mtrl_alpha=1876;
    public static final int abc_scrubber_control_to_pressed_mtrl_000=1877;
    public static final int abc_scrubber_control_to_pressed_mtrl_005=1878;
    public static final int abc_scrubber_primary_mtrl_alpha=1879;
    public static final int abc_scrubber_track_mtrl_alpha=1880;
    public static final int abc_seekbar_thumb_material=1881;
    public static final int abc_seekbar_tick_mark_material=1882;
    public static final int abc_seekbar_track_material=1883;
    public static final int abc_spinner_mtrl_am_alpha=1884;
    public static final int abc_spinner_textfield_background_material=1885;
    public static final int abc_switch_thumb_material=1886;
    public static final int abc_switch_track_mtrl_alpha=1887;
    public static final int abc_tab_indicator_material=1888;
    public static final int abc_tab_indicator_mtrl_alpha=1889;
    public static final int abc_text_cursor_material=1890;
    public static final int abc_text_cursor_mtrl_alpha=1891;
    public static final int abc_text_select_handle_left_mtrl_dark=1892;
    public static final int abc_text_select_handle_left_mtrl_light=1893;
    public static final int abc_text_select_handle_middle_mtrl_dark=1894;
    public static final int abc_text_select_handle_middle_mtrl_light=1895;
    public static final int abc_text_select_handle_right_mtrl_dark=1896;
    public static final int abc_text_select_handle_right_mtrl_light=1897;
    public static final int abc_textfield_activated_mtrl_alpha=1898;
    public static final int abc_textfield_default_mtrl_alpha=1899;
    public static final int abc_textfield_search_activated_mtrl_alpha=1900;
    public static final int abc_textfield_search_default_mtrl_alpha=1901;
    public static final int abc_textfield_search_material=1902;
    public static final int abc_vector_test=1903;
    public static final int abs__primary_text_disable_only_holo_dark=1904;
    public static final int abs__primary_text_holo_dark=1905;
    public static final int add=1906;
    public static final int add_audios=1907;
    public static final int add_file=1908;
    public static final int add_green=1909;
    public static final int add_new_pic=1910;
    public static final int add_photos=1911;
    public static final int alarm_view_back=1912;
    public static final int alarm_view_back_blue=1913;
    public static final int all_delete=1914;
    public static final int animation_rec=1915;
    public static final int avd_hide_password=1916;
    public static final int avd_show_password=1917;
    public static final int back=1918;
    public static final int back_icon=1919;
    public static final int background_number=1920;
    public static final int background_vumeter=1921;
    public static final int bg=1922;
    public static final int bg_blue=1923;
    public static final int bg_btn_blue=1924;
    public static final int bg_btn_normal_blue=1925;
    public static final int bg_btn_normal_blue_mini=1926;
    public static final int bg_btn_normal_gray=1927;
    public static final int bg_btn_normal_gray_mini=1928;
    public static final int bg_btn_pressed_blue=1929;
    public static final int bg_btn_pressed_gray=1930;
    public static final int bg_button_normal=1931;
    public static final int bg_button_pressed=1932;
    public static final int bg_grid_press=1933;
    public static final int bg_white=1934;
    public static final int black_framework=1935;
    public static final int blue_button_background=1936;
    public static final int bluebg=1937;
    public static final int bottom_left=1938;
    public static final int bottom_right=1939;
    public static final int btn_blue_background=1940;
    /**
     * The drawable btn_checkbox_ and btn_radio_ names (1941 to 1944 and 1951 to 1954) end in _mtrl
     * or _mtrl_animation. None of them is shared with the btn_checkbox_to_ and btn_radio_to_ names
     * in R2.anim, which sit at 0x19 to 0x24, that is, 25 to 36.
     */
    public static final int btn_checkbox_checked_mtrl=1941;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation=1942;
    public static final int btn_checkbox_unchecked_mtrl=1943;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation=1944;
    public static final int btn_comment=1945;
    public static final int btn_handle=1946;
    public static final int btn_left=1947;
    public static final int btn_list_item=1948;
    public static final int btn_ok_bg=1949;
    public static final int btn_operation=1950;
    public static final int btn_radio_off_mtrl=1951;
    public static final int btn_radio_off_to_on_mtrl_animation=1952;
    public static final int btn_radio_on_mtrl=1953;
    public static final int btn_radio_on_to_off_mtrl_animation=1954;
    public static final int btn_style_bule=1955;
    public static final int btn_style_white=1956;
    public static final int button=1957;
    public static final int button_font_style=1958;
    public static final int button_font_style_white=1959;
    public static final int button_left=1960;
    public static final int button_left_pressed=1961;
    public static final int camera_back=1962;
    public static final int camera_back_nomal=1963;
    public static final int camera_back_pressed=1964;
    public static final int cancel=1965;
    public static final int check=1966;
    public static final int check_box_bg=1967;
    public static final int check_box_mormal=1968;
    public static final int check_box_select=1969;
    public static final int checkbox_checked=1970;
    public static final int checkbox_empty=1971;
    public static final int checkbox_select=1972;
    public static final int checkbox_selector=1973;
    public static final int checkbox_style=1974;
    public static final int checkbox_unchecked=1975;
    public static final int checkboxed=1976;
    public static final int checkswitch_bottom=1977;
    public static final int checkswitch_frame=1978;
    public static final int checkswitch_mask=1979;
    public static final int circle_pop_bg=1980;
    public static final int circle_shape=1981;
    public static final int circle_shape_black=1982;
    public static final int circle_shape_gray=1983;
    public static final int circle_shape_line=1984;
    public static final int circle_shape_red=1985;
    public static final int circle_shape_white=1986;
    public static final int clear=1987;
    public static final int colon=1988;
    public static final int color_cursor=1989;
    public static final int color_progressbar=1990;
    public static final int common_no_content=1991;
    public static final int container_btn_background=1992;
    public static final int custom_audio_play=1993;
    public static final int custom_audio_stop=1994;
    public static final int custom_file_icon_camera=1995;
    public static final int custom_file_icon_file=1996;
    public static final int custom_file_icon_gallery=1997;
    public static final int custom_file_icon_record=1998;
    public static final int custom_record_start=1999;
    public static final int custom_record_stop=2000;
    public static final int cutoff=2001;
    public static final int cuton=2002;
    public static final int delete=2003;
    public static final int delete_gray=2004;
    public static final int design_bottom_navigation_item_background=2005;
    public static final int design_fab_background=2006;
    public static final int design_ic_visibility=2007;
    public static final int design_ic_visibility_off=2008;
    public static final int design_password_eye=2009;
    public static final int design_snackbar_background=2010;
    public static final int dialog_background=2011;
    public static final int dialog_close_default=2012;
    public static final int dialog_close_press=2013;
    public static final int divider_vertical_bg=2014;
    public static final int empty=2015;
    public static final int empty_photo=2016;
    public static final int error_center_x=2017;
    public static final int error_circle=2018;
    public static final int event_list_btn_delete=2019;
    public static final int event_list_btn_edit=2020;
    public static final int ex_doc=2021;
    public static final int ex_folder=2022;
    public static final int fg_guaguaka=2023;
    /**
     * The ten filedialog_ entries occupy 2024 to 2033 in name order, with bmpfile first and
     * xlsfile last. filedialog_parent (2028) and filedialog_root (2031) fall among the file-type
     * names purely because of their letters.
     */
    public static final int filedialog_bmpfile=2024;
    public static final int filedialog_docfile=2025;
    public static final int filedialog_folder=2026;
    public static final int filedialog_jpgfile=2027;
    public static final int filedialog_parent=2028;
    public static final int filedialog_pngfile=2029;
    public static final int filedialog_pptfile=2030;
    public static final int filedialog_root=2031;
    public static final int filedialog_txtfile=2032;
    public static final int filedialog_xlsfile=2033;
    public static final int flash_off=2034;
    public static final int flash_on=2035;
    public static final int folder=2036;
    public static final int frame9=2037;
    public static final int frame_line_solid=2038;
    public static final int frameork_black=2039;
    public static final int frameork_list_item=2040;
    public static final int frameork_list_item_select=2041;
    public static final int framework_black=2042;
    public static final int gray_button_background=2043;
    public static final int greenbg=2044;
    public static final int have_exception_fill_bg=2045;
    public static final int have_exception_fill_bg_blue=2046;
    public static final int head=2047;
    public static final int house_people_manager=2048;
    /**
     * The 39 ic_ constants take 2049 to 2087. ic_recordshare_mic_l_0 through
     * ic_recordshare_mic_l_5 are 2080 to 2085. Each of these six equals 2080 plus its digit only
     * because single digits sort in numeric order.
     */
    public static final int ic_action_content_remove_black=2049;
    public static final int ic_action_content_remove_blue=2050;
    public static final int ic_action_core_overflow=2051;
    public static final int ic_action_device_access_storage_1=2052;
    public static final int ic_action_social_add_person=2053;
    public static final int ic_arrow_camera=2054;
    public static final int ic_arrow_left=2055;
    public static final int ic_back_actionbar=2056;
    public static final int ic_back_white=2057;
    public static final int ic_boy=2058;
    public static final int ic_camera=2059;
    public static final int ic_camera_rotation=2060;
    public static final int ic_chat_play=2061;
    public static final int ic_fingerprint=2062;
    public static final int ic_flash_auto=2063;
    public static final int ic_flash_off=2064;
    public static final int ic_flash_on=2065;
    public static final int ic_gf_back=2066;
    public static final int ic_gf_camera=2067;
    public static final int ic_gf_done=2068;
    public static final int ic_gf_triangle_arrow=2069;
    public static final int ic_girl=2070;
    public static final int ic_launcher=2071;
    public static final int ic_launcher_background=2072;
    public static final int ic_launcher_foreground=2073;
    public static final int ic_launcher_soundrecorder=2074;
    public static final int ic_mtrl_chip_checked_black=2075;
    public static final int ic_mtrl_chip_checked_circle=2076;
    public static final int ic_mtrl_chip_close_circle=2077;
    public static final int ic_photo=2078;
    public static final int ic_place=2079;
    public static final int ic_recordshare_mic_l_0=2080;
    public static final int ic_recordshare_mic_l_1=2081;
    public static final int ic_recordshare_mic_l_2=2082;
    public static final int ic_recordshare_mic_l_3=2083;
    public static final int ic_recordshare_mic_l_4=2084;
    public static final int ic_recordshare_mic_l_5=2085;
    public static final int ic_search_black=2086;
    public static final int ic_trace_notification=2087;
    public static final int icon_add=2088;
    public static final int icon_delete=2089;
    public static final int icon_fp_flow_into_reason=2090;
    public static final int icon_householdaddress=2091;
    public static final int icon_ishaveaddr=2092;
    public static final int icon_maritalstate=2093;
    public static final int icon_men=2094;
    public static final int icon_nation=2095;
    public static final int icon_politicalbackground=2096;
    public static final int icon_post_fail=2097;
    public static final int icon_schooling=2098;
    public static final int icon_vumeter=2099;
    public static final int icon_women=2100;
    public static final int idcardcapture_back=2101;
    public static final int image_cup=2102;
    public static final int image_load_error=2103;
    public static final int image_selected_icon=2104;
    public static final int image_unselected_icon=2105;
    public static final int img_add=2106;
    public static final int img_delete=2107;
    public static final int img_delete_icon=2108;
    public static final int imv_bg=2109;
    public static final int imv_bg_normal=2110;
    public static final int imv_bg_pressed=2111;
    public static final int info_population_self=2112;
    public static final int info_real_estate=2113;
    public static final int issue_button_normal=2114;
    public static final int issue_person_delete_selector=2115;
    public static final int item_bg_bg1=2116;
    public static final int item_delect_bg=2117;
    public static final int item_front_bg1=2118;
    public static final int jiantou=2119;
    public static final int keyboard_preview_bg=2120;
    public static final int kprogresshud_spinner=2121;
    public static final int left_shadow=2122;
    public static final int leftcut=2123;
    public static final int lightoff=2124;
    public static final int lighton=2125;
    public static final int line_dashed=2126;
    public static final int list_item_bg=2127;
    public static final int live_address_bg_btn_blue=2128;
    public static final int load_error_black=2129;
    public static final int load_error_white=2130;
    public static final int locker_btn=2131;
    public static final int locker_btn_def=2132;
    public static final int locker_btn_def01=2133;
    public static final int locker_btn_down=2134;
    public static final int locker_btn_down01=2135;
    public static final int lockpattern_btn_code_lock_default_holo=2136;
    public static final int lockpattern_btn_code_lock_default_mini_holo=2137;
    public static final int lockpattern_btn_code_lock_touched_mini_holo=2138;
    public static final int lockpattern_indicator_code_lock_drag_direction_green_up=2139;
    public static final int lockpattern_indicator_code_lock_point_area_green_holo=2140;
    public static final int login_btn_bg=2141;
    public static final int logo=2142;
    public static final int look_off=2143;
    public static final int main_bg_btn_blue=2144;
    public static final int main_bg_btn_red=2145;
    public static final int material_bg_button_normal=2146;
    public static final int material_bg_button_pressed=2147;
    public static final int material_button=2148;
    public static final int material_card=2149;
    public static final int mcv_action_next=2150;
    public static final int mcv_action_previous=2151;
    /**
     * This drawable set is the third group of mis_ names in R2, alongside the string set (3696 to
     * 3710) and dimen's mis_folder_cover_size, mis_image_size and mis_space_size (1688 to 1690).
     */
    public static final int mis_action_btn=2152;
    public static final int mis_asv=2153;
    public static final int mis_asy=2154;
    public static final int mis_btn_back=2155;
    public static final int mis_btn_selected=2156;
    public static final int mis_btn_unselected=2157;
    public static final int mis_default_check=2158;
    public static final int mis_default_check_s=2159;
    public static final int mis_default_error=2160;
    public static final int mis_ic_menu_back=2161;
    public static final int mis_selector_indicator=2162;
    public static final int mis_text_indicator=2163;
    public static final int module_item_bg_normal=2164;
    public static final int module_item_bg_perssed=2165;
    public static final int module_ss=2166;
    public static final int mtrl_snackbar_background=2167;
    public static final int mtrl_tabs_default_indicator=2168;
    /**
     * mvp_ covers 20 constants, from 2169 to 2188. The mvp_shape_ entries take 2182 to 2187,
     * sorted by what follows the prefix. mvp_shapw_bg_white (2188) comes last because 'w' follows
     * 'e'.
     */
    public static final int mvp_bg_edit=2169;
    public static final int mvp_bg_edit_4=2170;
    public static final int mvp_bg_edit_search=2171;
    public static final int mvp_btn_fill_bg=2172;
    public static final int mvp_btn_fill_bg_cc=2173;
    public static final int mvp_btn_fill_bg_green=2174;
    public static final int mvp_btn_line_bg=2175;
    public static final int mvp_ic_check_norm=2176;
    public static final int mvp_ic_check_sele=2177;
    public static final int mvp_item_bg=2178;
    public static final int mvp_line=2179;
    public static final int mvp_rect_border_main=2180;
    public static final int mvp_selector_cb=2181;
    public static final int mvp_shape_btn_clickable=2182;
    public static final int mvp_shape_btn_unclickable=2183;
    public static final int mvp_shape_circle_ccc=2184;
    public static final int mvp_shape_circle_main=2185;
    public static final int mvp_shape_circle_norm=2186;
    public static final int mvp_shape_circle_red=2187;
    public static final int mvp_shapw_bg_white=2188;
    public static final int navigation_empty_icon=2189;
    public static final int notice_bg=2190;
    /**
     * notification_bg (2192) is followed by the three notification_bg_low names (2193 to 2195),
     * and only then by notification_bg_normal (2196), because 'l' precedes 'n'.
     */
    public static final int notification_action_background=2191;
    public static final int notification_bg=2192;
    public static final int notification_bg_low=2193;
    public static final int notification_bg_low_normal=2194;
    public static final int notification_bg_low_pressed=2195;
    public static final int notification_bg_normal=2196;
    public static final int notification_bg_normal_pressed=2197;
    public static final int notification_icon_background=2198;
    public static final int notification_pause=2199;
    public static final int notification_play=2200;
    public static final int notification_template_icon_bg=2201;
    public static final int notification_template_icon_low_bg=2202;
    public static final int notification_tile_bg=2203;
    public static final int notify_logo=2204;
    public static final int notify_panel_notification_icon_bg=2205;
    /**
     * number_0 through number_9 take 2206 to 2215, so here each value is 2206 plus its digit. That
     * holds only because ten one-digit names sort in digit order; a name such as number_10 would
     * sort between number_1 and number_2 and push every later value up by one.
     */
    public static final int number_0=2206;
    public static final int number_1=2207;
    public static final int number_2=2208;
    public static final int number_3=2209;
    public static final int number_4=2210;
    public static final int number_5=2211;
    public static final int number_6=2212;
    public static final int number_7=2213;
    public static final int number_8=2214;
    public static final int number_9=2215;
    public static final int orangebg=2216;
    public static final int other=2217;
    public static final int pb_bg=2218;
    public static final int photo_select=2219;
    public static final int photo_unselect=2220;
    public static final int picture=2221;
    public static final int point_shape_green=2222;
    public static final int point_shape_main=2223;
    public static final int point_shape_red=2224;
    public static final int pop_btn_comment=2225;
    public static final int post_center_close=2226;
    public static final int post_center_icon_upload=2227;
    public static final int post_center_icon_upload_bg=2228;
    public static final int post_center_loading=2229;
    public static final int post_center_send_fail=2230;


    /**
     * Every field from here to the end of drawable is written with spaces around '=' and a blank
     * line after it. This changes nothing about the values, which still rise by one, so
     * post_center_send_success (2231) directly follows post_center_send_fail (2230).
     */
    public static final int post_center_send_success = 2231;

    public static final int progress_bg_appstyle = 2232;

    public static final int progress_horizontal_appstyle = 2233;

    public static final int progress_primary_appstyle = 2234;

    public static final int progress_secondary_appstyle = 2235;

    public static final int progressbar = 2236;

    public static final int recognition = 2237;

    public static final int red_button_background = 2238;

    public static final int red_point = 2239;

    public static final int refresh = 2240;

    public static final int request_wait_loading = 2241;

    public static final int request_wait_loading_bg = 2242;

    public static final int request_wait_loading_image = 2243;

    public static final int reset = 2244;

    public static final int right_arrow = 2245;

    public static final int rightcut = 2246;

    public static final int sample_footer_loading = 2247;

    public static final int sample_footer_loading_progress = 2248;

    public static final int search = 2249;

    public static final int select_55b2cd_to_3b7c8f_radius_10 = 2250;

    public static final int select_fff9f9f9_to_f1f1f1 = 2251;

    public static final int select_page_select = 2252;

    public static final int selector_textcolor = 2253;

    public static final int set = 2254;

    public static final int shape_3b7c8f_radius_5 = 2255;

    public static final int shape_55b2cd_radius_5 = 2256;

    public static final int shape_chat_fun = 2257;

    public static final int shape_ffffff_radius_5 = 2258;

    public static final int shape_message_label = 2259;

    public static final int shape_notice_bg = 2260;

    public static final int shape_notice_label = 2261;

    public static final int shape_red_label = 2262;

    public static final int spot_dection_off = 2263;

    public static final int spot_dection_on = 2264;

    public static final int stat_sys_call_record = 2265;

    public static final int stat_sys_call_record_full = 2266;

    public static final int strip_green = 2267;

    public static final int submit_state_success = 2268;

    public static final int success_bow = 2269;

    public static final int success_circle = 2270;

    public static final int tack_pic_btn = 2271;

    public static final int takepic = 2272;

    public static final int tape_bottom = 2273;

    public static final int tape_top = 2274;

    public static final int test = 2275;

    /**
     * The five theme_ names take 2276 to 2280 in name order. The 0 or 2 at the end of four of them
     * is part of the identifier and plays no part in the value.
     */
    public static final int theme_menu_btn_quit_fg_normal0 = 2276;

    public static final int theme_toolbar_btn_back_fg_normal0 = 2277;

    public static final int theme_toolbar_btn_forward_fg_normal0 = 2278;

    public static final int theme_toolbar_btn_home_fg_normal2 = 2279;

    public static final int theme_toolbar_btn_menu_fg_normal = 2280;

    public static final int tooltip_frame_dark = 2281;

    public static final int tooltip_frame_light = 2282;

    public static final int top_left = 2283;

    public static final int top_right = 2284;

    public static final int tree_ec = 2285;

    public static final int tree_ex = 2286;

    public static final int tuchujiantou = 2287;

    public static final int tv_radiusback = 2288;

    public static final int url_image_loading = 2289;

    public static final int vertical_divide = 2290;

    public static final int view_sidebar_background = 2291;

    public static final int view_sortlistview_toast_bg = 2292;

    public static final int wait_loading = 2293;

    public static final int wait_loading_bg = 2294;

    public static final int wait_loading_image = 2295;

    public static final int warning_circle = 2296;

    public static final int warning_sigh = 2297;

    public static final int wheel_left = 2298;

    public static final int wheel_right = 2299;

    public static final int wheel_small_left = 2300;

    public static final int wheel_small_right = 2301;

    /**
     * yuyin (2302) closes drawable. The next value used anywhere in the file is 2616, for
     * R2.id.id, so no field here takes any number from 2303 to 2615.
     */
    public static final int yuyin = 2302;

    }

    /**
     * Holds 38 constants. Inside this class, the simple name id denotes its field rather than the
     * class, because Java prefers a variable when a name could mean either. Code placed here that
     * needs the class must therefore write R2.id.
     */
    public static final class id {

    /**
     * R2.id.id is 2616. The remaining entries run without gaps from 3110 to 3146, so no field in
     * the file takes any number from 2617 to 3109.
     */
    public static final int id=2616;
    /**
     * The eight video_ constants (3110 to 3117) are sorted by the word after video_, so
     * video_control comes first and video_width last.
     */
    public static final int video_control=3110;
    public static final int video_height=3111;
    public static final int video_max_time=3112;
    public static final int video_min_time=3113;
    public static final int video_need_compression=3114;
    public static final int video_preview=3115;
    public static final int video_screen_shot=3116;
    public static final int video_width=3117;
    /**
     * viewPager (3118), view_pager (3120) and viewpager (3123) are three constants whose names
     * differ only in case and underscores. view_offset_helper (3119) falls between the first two
     * because 'P' (code 80) sorts below '_' (code 95). viewfinder_view (3122) comes before
     * viewpager because 'f' precedes 'p'.
     */
    public static final int viewPager=3118;
    public static final int view_offset_helper=3119;
    public static final int view_pager=3120;
    public static final int view_status_bar=3121;
    public static final int viewfinder_view=3122;
    public static final int viewpager=3123;
    public static final int visible=3124;
    public static final int vp=3125;
    public static final int vp_content=3126;
    public static final int vumeter_layout=3127;
    public static final int warning_frame=3128;
    public static final int web=3129;
    public static final int webview1=3130;
    public static final int wednesday=3131;
    public static final int week=3132;
    /**
     * wheel_left, wheel_right, wheel_small_left and wheel_small_right (3133 to 3136) repeat four
     * drawable names. Each id value is exactly 835 above its drawable twin: wheel_left is 3133
     * here and 2298 in drawable. That offset comes only from where each block falls and holds for
     * no other pair of names.
     */
    public static final int wheel_left=3133;
    public static final int wheel_right=3134;
    public static final int wheel_small_left=3135;
    public static final int wheel_small_right=3136;
    public static final int withText=3137;
    public static final int wrap=3138;
    public static final int wrap_content=3139;
    public static final int wv=3140;
    /**
     * x (3141), y (3142), year (3143) and z (3144) are ordered by name, so year falls between y
     * and z.
     */
    public static final int x=3141;
    public static final int y=3142;
    public static final int year=3143;
    public static final int z=3144;

    /**
     * zhou_default_image_tag_id (3145) and zoomImageView (3146) use different spacing from the
     * lines above, which has no effect on the values. 3146 is the highest id value, and no field
     * takes any number from 3147 to 3409, after which R2.menu starts at 3410.
     */
    public static final int zhou_default_image_tag_id = 3145;
    public static final int zoomImageView= 3146;

    }

    /**
     * Holds 370 constants, from 1434 to 1803, each followed by a blank line; drawable continues at
     * 1804. The names are ordered as text, so digits inside names such as dp_10 or sp_14 neither
     * match the values nor sort them numerically.
     */
    public static final class dimen {

    /**
     * The 83 abc_ dimensions take 1434 to 1516. abc_action_bar_content_inset_material is first and
     * abc_text_size_title_material_toolbar is last.
     */
    public static final int abc_action_bar_content_inset_material = 1434;

    public static final int abc_action_bar_content_inset_with_nav = 1435;

    public static final int abc_action_bar_default_height_material = 1436;

    public static final int abc_action_bar_default_padding_end_material = 1437;

    public static final int abc_action_bar_default_padding_material = 1438;

    public static final int abc_action_bar_default_padding_start_material = 1439;

    public static final int abc_action_bar_elevation_material = 1440;

    public static final int abc_action_bar_icon_vertical_padding_material = 1441;

    public static final int abc_action_bar_navigation_padding_start_material = 1442;

    public static final int abc_action_bar_overflow_padding_end_material = 1443;

    public static final int abc_action_bar_overflow_padding_start_material = 1444;

    public static final int abc_action_bar_progress_bar_size = 1445;

    public static final int abc_action_bar_stacked_max_height = 1446;

    public static final int abc_action_bar_stacked_tab_max_width = 1447;

    public static final int abc_action_bar_subtitle_bottom_margin_material = 1448;

    public static final int abc_action_bar_subtitle_top_margin_material = 1449;

    public static final int abc_action_button_min_height_material = 1450;

    public static final int abc_action_button_min_width_material = 1451;

    public static final int abc_action_button_min_width_overflow_material = 1452;

    public static final int abc_alert_dialog_button_bar_height = 1453;

    public static final int abc_alert_dialog_button_dimen = 1454;

    public static final int abc_button_inset_horizontal_material = 1455;

    public static final int abc_button_inset_vertical_material = 1456;

    public static final int abc_button_padding_horizontal_material = 1457;

    public static final int abc_button_padding_vertical_material = 1458;

    public static final int abc_cascading_menus_min_smallest_width = 1459;

    public static final int abc_config_prefDialogWidth = 1460;

    public static final int abc_control_corner_material = 1461;

    public static final int abc_control_inset_material = 1462;

    public static final int abc_control_padding_material = 1463;

    public static final int abc_dialog_corner_radius_material = 1464;

    public static final int abc_dialog_fixed_height_major = 1465;

    public static final int abc_dialog_fixed_height_minor = 1466;

    public static final int abc_dialog_fixed_width_major = 1467;

    public static final int abc_dialog_fixed_width_minor = 1468;

    public static final int abc_dialog_list_padding_bottom_no_buttons = 1469;

    public static final int abc_dialog_list_padding_top_no_title = 1470;

    public static final int abc_dialog_list_padding_vertical_material = 1471;

    public static final int abc_dialog_min_width_major = 1472;

    public static final int abc_dialog_min_width_minor = 1473;

    public static final int abc_dialog_padding_material = 1474;

    public static final int abc_dialog_padding_top_material = 1475;

    public static final int abc_dialog_title_divider_material = 1476;

    public static final int abc_disabled_alpha_material_dark = 1477;

    public static final int abc_disabled_alpha_material_light = 1478;

    public static final int abc_dropdownitem_icon_width = 1479;

    public static final int abc_dropdownitem_text_padding_left = 1480;

    public static final int abc_dropdownitem_text_padding_right = 1481;

    public static final int abc_edit_text_inset_bottom_material = 1482;

    public static final int abc_edit_text_inset_horizontal_material = 1483;

    public static final int abc_edit_text_inset_top_material = 1484;

    public static final int abc_floating_window_z = 1485;

    public static final int abc_list_item_height_large_material = 1486;

    public static final int abc_list_item_height_material = 1487;

    public static final int abc_list_item_height_small_material = 1488;

    public static final int abc_list_item_padding_horizontal_material = 1489;

    public static final int abc_panel_menu_list_width = 1490;

    public static final int abc_progress_bar_height_material = 1491;

    public static final int abc_search_view_preferred_height = 1492;

    public static final int abc_search_view_preferred_width = 1493;

    public static final int abc_search_view_text_min_width = 1494;

    public static final int abc_seekbar_track_background_height_material = 1495;

    public static final int abc_seekbar_track_progress_height_material = 1496;

    public static final int abc_select_dialog_padding_start_material = 1497;

    public static final int abc_switch_padding = 1498;

    /**
     * The abc_text_size_ entries run from 1499 to 1516. abc_text_size_title_material (1515)
     * precedes abc_text_size_title_material_toolbar (1516) because a name that is a prefix of
     * another sorts first.
     */
    public static final int abc_text_size_body_1_material = 1499;

    public static final int abc_text_size_body_2_material = 1500;

    public static final int abc_text_size_button_material = 1501;

    public static final int abc_text_size_caption_material = 1502;

    public static final int abc_text_size_display_1_material = 1503;

    public static final int abc_text_size_display_2_material = 1504;

    public static final int abc_text_size_display_3_material = 1505;

    public static final int abc_text_size_display_4_material = 1506;

    public static final int abc_text_size_headline_material = 1507;

    public static final int abc_text_size_large_material = 1508;

    public static final int abc_text_size_medium_material = 1509;

    public static final int abc_text_size_menu_header_material = 1510;

    public static final int abc_text_size_menu_material = 1511;

    public static final int abc_text_size_small_material = 1512;

    public static final int abc_text_size_subhead_material = 1513;

    public static final int abc_text_size_subtitle_material_toolbar = 1514;

    public static final int abc_text_size_title_material = 1515;

    public static final int abc_text_size_title_material_toolbar = 1516;

    /**
     * action_button_height, _min_width, _padding_horizontal and _text_size (1517 to 1520) have
     * material_action_button_ twins at 1678 to 1681. Each twin is exactly 161 higher, an offset
     * that comes only from how many names sort between the two sets.
     */
    public static final int action_button_height = 1517;

    public static final int action_button_min_width = 1518;

    public static final int action_button_padding_horizontal = 1519;

    public static final int action_button_text_size = 1520;

    public static final int activity_horizontal_margin = 1521;

    public static final int activity_vertical_margin = 1522;

    public static final int alert_width = 1523;

    public static final int cal_insert_subtitle_size = 1524;

    public static final int cardview_compat_inset_shadow = 1525;

    public static final int cardview_default_elevation = 1526;

    public static final int cardview_default_radius = 1527;

    public static final int common_circle_width = 1528;

    public static final int compat_button_inset_horizontal_material = 1529;

    public static final int compat_button_inset_vertical_material = 1530;

    public static final int compat_button_padding_horizontal_material = 1531;

    public static final int compat_button_padding_vertical_material = 1532;

    public static final int compat_control_corner_material = 1533;

    public static final int compat_notification_large_icon_max_height = 1534;

    public static final int compat_notification_large_icon_max_width = 1535;

    public static final int content_title_paddingLeft = 1536;

    public static final int def_height = 1537;

    /**
     * The eight density_height_ names (1538 to 1545) and the eight density_width_ names (1546 to
     * 1553) are sorted by the word after the prefix. Their numbers follow that order alone:
     * density_height_eighth is 1538, density_height_full is 1539 and density_height_half is 1540.
     */
    public static final int density_height_eighth = 1538;

    public static final int density_height_full = 1539;

    public static final int density_height_half = 1540;

    public static final int density_height_home = 1541;

    public static final int density_height_onethird = 1542;

    public static final int density_height_onethird_reverse = 1543;

    public static final int density_height_quarter = 1544;

    public static final int density_height_quarter_reverse = 1545;

    public static final int density_width_eighth = 1546;

    public static final int density_width_full = 1547;

    public static final int density_width_half = 1548;

    public static final int density_width_home = 1549;

    public static final int density_width_onethird = 1550;

    public static final int density_width_onethird_reverse = 1551;

    public static final int density_width_quarter = 1552;

    public static final int density_width_quarter_reverse = 1553;

    /**
     * The 44 design_ names take 1554 to 1597. The design_fab_ entries (1568 to 1574) and the
     * design_snackbar_ entries (1583 to 1592) form sub-runs in name order within that range.
     */
    public static final int design_appbar_elevation = 1554;

    public static final int design_bottom_navigation_active_item_max_width = 1555;

    public static final int design_bottom_navigation_active_item_min_width = 1556;

    public static final int design_bottom_navigation_active_text_size = 1557;

    public static final int design_bottom_navigation_elevation = 1558;

    public static final int design_bottom_navigation_height = 1559;

    public static final int design_bottom_navigation_icon_size = 1560;

    public static final int design_bottom_navigation_item_max_width = 1561;

    public static final int design_bottom_navigation_item_min_width = 1562;

    public static final int design_bottom_navigation_margin = 1563;

    public static final int design_bottom_navigation_shadow_height = 1564;

    public static final int design_bottom_navigation_text_size = 1565;

    public static final int design_bottom_sheet_modal_elevation = 1566;

    public static final int design_bottom_sheet_peek_height_min = 1567;

    public static final int design_fab_border_width = 1568;

    public static final int design_fab_elevation = 1569;

    public static final int design_fab_image_size = 1570;

    public static final int design_fab_size_mini = 1571;

    public static final int design_fab_size_normal = 1572;

    public static final int design_fab_translation_z_hovered_focused = 1573;

    public static final int design_fab_translation_z_pressed = 1574;

    public static final int design_navigation_elevation = 1575;

    public static final int design_navigation_icon_padding = 1576;

    public static final int design_navigation_icon_size = 1577;

    public static final int design_navigation_item_horizontal_padding = 1578;

    public static final int design_navigation_item_icon_padding = 1579;

    public static final int design_navigation_max_width = 1580;

    public static final int design_navigation_padding_bottom = 1581;

    public static final int design_navigation_separator_vertical_padding = 1582;

    public static final int design_snackbar_action_inline_max_width = 1583;

    public static final int design_snackbar_background_corner_radius = 1584;

    public static final int design_snackbar_elevation = 1585;

    public static final int design_snackbar_extra_spacing_horizontal = 1586;

    public static final int design_snackbar_max_width = 1587;

    public static final int design_snackbar_min_width = 1588;

    public static final int design_snackbar_padding_horizontal = 1589;

    public static final int design_snackbar_padding_vertical = 1590;

    public static final int design_snackbar_padding_vertical_2lines = 1591;

    public static final int design_snackbar_text_size = 1592;

    public static final int design_tab_max_width = 1593;

    public static final int design_tab_scrollable_min_width = 1594;

    public static final int design_tab_text_size = 1595;

    public static final int design_tab_text_size_2line = 1596;

    public static final int design_textinput_caption_translate_y = 1597;

    public static final int dialog_fixed_height_major = 1598;

    public static final int dialog_fixed_height_minor = 1599;

    public static final int dialog_fixed_width_major = 1600;

    public static final int dialog_fixed_width_minor = 1601;

    public static final int dialog_title_stroke = 1602;

    public static final int disabled_alpha_material_dark = 1603;

    public static final int disabled_alpha_material_light = 1604;

    /**
     * The 50 dp_ constants (1605 to 1654) are ordered as text, not as numbers. dp_1 is 1605, dp_10
     * is 1606 and dp_100 is 1607, then dp_110 (1608), and only after that dp_12 (1609). The number
     * in a dp_ name never equals its value.
     */
    public static final int dp_1 = 1605;

    public static final int dp_10 = 1606;

    public static final int dp_100 = 1607;

    public static final int dp_110 = 1608;

    public static final int dp_12 = 1609;

    public static final int dp_120 = 1610;

    public static final int dp_13 = 1611;

    public static final int dp_14 = 1612;

    public static final int dp_140 = 1613;

    public static final int dp_15 = 1614;

    public static final int dp_150 = 1615;

    public static final int dp_16 = 1616;

    public static final int dp_17 = 1617;

    public static final int dp_18 = 1618;

    public static final int dp_180 = 1619;

    public static final int dp_2 = 1620;

    public static final int dp_20 = 1621;

    public static final int dp_200 = 1622;

    public static final int dp_23 = 1623;

    public static final int dp_24 = 1624;

    public static final int dp_25 = 1625;

    public static final int dp_28 = 1626;

    public static final int dp_3 = 1627;

    public static final int dp_30 = 1628;

    public static final int dp_32 = 1629;

    public static final int dp_35 = 1630;

    public static final int dp_36 = 1631;

    public static final int dp_4 = 1632;

    public static final int dp_40 = 1633;

    public static final int dp_43 = 1634;

    public static final int dp_44 = 1635;

    public static final int dp_45 = 1636;

    public static final int dp_48 = 1637;

    public static final int dp_5 = 1638;

    public static final int dp_50 = 1639;

    public static final int dp_52 = 1640;

    public static final int dp_56 = 1641;

    public static final int dp_6 = 1642;

    public static final int dp_60 = 1643;

    public static final int dp_64 = 1644;

    public static final int dp_7 = 1645;

    public static final int dp_70 = 1646;

    public static final int dp_72 = 1647;

    public static final int dp_75 = 1648;

    public static final int dp_8 = 1649;

    public static final int dp_80 = 1650;

    public static final int dp_85 = 1651;

    public static final int dp_9 = 1652;

    public static final int dp_90 = 1653;

    public static final int dp_95 = 1654;

    public static final int fastscroll_default_thickness = 1655;

    public static final int fastscroll_margin = 1656;

    public static final int fastscroll_minimum_range = 1657;

    public static final int gridView_item_request_width = 1658;

    public static final int gridView_item_spacing = 1659;

    public static final int highlight_alpha_material_colored = 1660;

    public static final int highlight_alpha_material_dark = 1661;

    public static final int highlight_alpha_material_light = 1662;

    public static final int hint_alpha_material_dark = 1663;

    public static final int hint_alpha_material_light = 1664;

    public static final int hint_pressed_alpha_material_dark = 1665;

    public static final int hint_pressed_alpha_material_light = 1666;

    public static final int home_menu_sliding_leftbar_width = 1667;

    public static final int item_touch_helper_max_drag_scroll_per_frame = 1668;

    public static final int item_touch_helper_swipe_escape_max_velocity = 1669;

    public static final int item_touch_helper_swipe_escape_velocity = 1670;

    public static final int layout_interval_width_large = 1671;

    public static final int layout_interval_width_medium = 1672;

    public static final int layout_interval_width_small = 1673;

    public static final int lib_ui_dialog_textSize = 1674;

    public static final int list_padding = 1675;

    public static final int loadProgressBar_size = 1676;

    public static final int long_margin = 1677;

    public static final int material_action_button_height = 1678;

    public static final int material_action_button_min_width = 1679;

    public static final int material_action_button_padding_horizontal = 1680;

    public static final int material_action_button_text_size = 1681;

    public static final int material_content_title_paddingLeft = 1682;

    public static final int material_dialog_textSize = 1683;

    public static final int medium_margin = 1684;

    public static final int minimum_content_height = 1685;

    public static final int minimum_height = 1686;

    public static final int minimum_margin = 1687;

    public static final int mis_folder_cover_size = 1688;

    public static final int mis_image_size = 1689;

    public static final int mis_space_size = 1690;

    /**
     * The 48 mtrl_ constants run from 1691 to 1738. mtrl_bottomappbar_fabOffsetEndMode (1691)
     * sorts before mtrl_bottomappbar_fab_cradle_margin (1692) because an uppercase 'O' (code 79)
     * is below '_' (code 95).
     */
    public static final int mtrl_bottomappbar_fabOffsetEndMode = 1691;

    public static final int mtrl_bottomappbar_fab_cradle_margin = 1692;

    public static final int mtrl_bottomappbar_fab_cradle_rounded_corner_radius = 1693;

    public static final int mtrl_bottomappbar_fab_cradle_vertical_offset = 1694;

    public static final int mtrl_bottomappbar_height = 1695;

    public static final int mtrl_btn_corner_radius = 1696;

    public static final int mtrl_btn_dialog_btn_min_width = 1697;

    public static final int mtrl_btn_disabled_elevation = 1698;

    public static final int mtrl_btn_disabled_z = 1699;

    public static final int mtrl_btn_elevation = 1700;

    public static final int mtrl_btn_focused_z = 1701;

    public static final int mtrl_btn_hovered_z = 1702;

    public static final int mtrl_btn_icon_btn_padding_left = 1703;

    public static final int mtrl_btn_icon_padding = 1704;

    public static final int mtrl_btn_inset = 1705;

    public static final int mtrl_btn_letter_spacing = 1706;

    public static final int mtrl_btn_padding_bottom = 1707;

    public static final int mtrl_btn_padding_left = 1708;

    public static final int mtrl_btn_padding_right = 1709;

    public static final int mtrl_btn_padding_top = 1710;

    public static final int mtrl_btn_pressed_z = 1711;

    public static final int mtrl_btn_stroke_size = 1712;

    public static final int mtrl_btn_text_btn_icon_padding = 1713;

    public static final int mtrl_btn_text_btn_padding_left = 1714;

    public static final int mtrl_btn_text_btn_padding_right = 1715;

    public static final int mtrl_btn_text_size = 1716;

    public static final int mtrl_btn_z = 1717;

    public static final int mtrl_card_elevation = 1718;

    public static final int mtrl_card_spacing = 1719;

    public static final int mtrl_chip_pressed_translation_z = 1720;

    public static final int mtrl_chip_text_size = 1721;

    public static final int mtrl_fab_elevation = 1722;

    public static final int mtrl_fab_translation_z_hovered_focused = 1723;

    public static final int mtrl_fab_translation_z_pressed = 1724;

    public static final int mtrl_navigation_elevation = 1725;

    public static final int mtrl_navigation_item_horizontal_padding = 1726;

    public static final int mtrl_navigation_item_icon_padding = 1727;

    public static final int mtrl_snackbar_background_corner_radius = 1728;

    public static final int mtrl_snackbar_margin = 1729;

    public static final int mtrl_textinput_box_bottom_offset = 1730;

    public static final int mtrl_textinput_box_corner_radius_medium = 1731;

    public static final int mtrl_textinput_box_corner_radius_small = 1732;

    public static final int mtrl_textinput_box_label_cutout_padding = 1733;

    public static final int mtrl_textinput_box_padding_end = 1734;

    public static final int mtrl_textinput_box_stroke_width_default = 1735;

    public static final int mtrl_textinput_box_stroke_width_focused = 1736;

    public static final int mtrl_textinput_outline_box_expanded_padding = 1737;

    public static final int mtrl_toolbar_default_height = 1738;

    /**
     * The 15 notification_ dimensions take 1739 to 1753. They are separate from the drawable
     * notification_ names, which sit between 2191 and 2203.
     */
    public static final int notification_action_icon_size = 1739;

    public static final int notification_action_text_size = 1740;

    public static final int notification_big_circle_margin = 1741;

    public static final int notification_content_margin_start = 1742;

    public static final int notification_large_icon_height = 1743;

    public static final int notification_large_icon_width = 1744;

    public static final int notification_main_column_padding_top = 1745;

    public static final int notification_media_narrow_margin = 1746;

    public static final int notification_right_icon_size = 1747;

    public static final int notification_right_side_padding_top = 1748;

    public static final int notification_small_icon_background_padding = 1749;

    public static final int notification_small_icon_size_as_large = 1750;

    public static final int notification_subtext_size = 1751;

    public static final int notification_top_pad = 1752;

    public static final int notification_top_pad_large_text = 1753;

    public static final int padding_common = 1754;

    public static final int progress_circle_radius = 1755;

    public static final int progress_dialog_size = 1756;

    public static final int shadow_width = 1757;

    public static final int short_margin = 1758;

    /**
     * The eight size_ constants follow letter order: size_huge is 1759, size_large 1760,
     * size_medium 1761 and size_small 1762, then the four x-prefixed names take 1763 to 1766. The
     * numbers follow the letters, so size_small (1762) is higher than size_huge (1759).
     */
    public static final int size_huge = 1759;

    public static final int size_large = 1760;

    public static final int size_medium = 1761;

    public static final int size_small = 1762;

    public static final int size_xhuge = 1763;

    public static final int size_xlarge = 1764;

    public static final int size_xmedium = 1765;

    public static final int size_xsmall = 1766;

    public static final int slidingmenu_offset = 1767;

    public static final int small_margin = 1768;

    /**
     * The four sp_ constants are sp_11 (1769), sp_12 (1770), sp_14 (1771) and sp_16 (1772). The
     * numbers are consecutive even though the digits in the names are not.
     */
    public static final int sp_11 = 1769;

    public static final int sp_12 = 1770;

    public static final int sp_14 = 1771;

    public static final int sp_16 = 1772;

    public static final int status_bar_height = 1773;

    public static final int subtitle_corner_radius = 1774;

    public static final int subtitle_outline_width = 1775;

    public static final int subtitle_shadow_offset = 1776;

    public static final int subtitle_shadow_radius = 1777;

    public static final int swipe_progress_bar_height = 1778;

    /**
     * The nine text_ names (1779 to 1787) follow the same letter order as the size_ names.
     * text_smedium (1783) falls between text_small (1782) and text_xhuge (1784) because "sma"
     * sorts before "sme".
     */
    public static final int text_huge = 1779;

    public static final int text_large = 1780;

    public static final int text_medium = 1781;

    public static final int text_small = 1782;

    public static final int text_smedium = 1783;

    public static final int text_xhuge = 1784;

    public static final int text_xlarge = 1785;

    public static final int text_xmedium = 1786;

    public static final int text_xsmall = 1787;

    public static final int title_font_size = 1788;

    public static final int title_height = 1789;

    /**
     * The eight tooltip_ dimensions run from 1790 to 1797.
     */
    public static final int tooltip_corner_radius = 1790;

    public static final int tooltip_horizontal_padding = 1791;

    public static final int tooltip_margin = 1792;

    public static final int tooltip_precise_anchor_extra_offset = 1793;

    public static final int tooltip_precise_anchor_threshold = 1794;

    public static final int tooltip_vertical_padding = 1795;

    public static final int tooltip_y_offset_non_touch = 1796;

    public static final int tooltip_y_offset_touch = 1797;

    public static final int usual_margin = 1798;

    public static final int very_small_margin = 1799;

    /**
     * widget_large, widget_medium, widget_small and widget_xlarge take 1800 to 1803.
     * widget_xlarge, at 1803, is the last dimen, and R2.drawable starts at the very next number.
     */
    public static final int widget_large = 1800;

    public static final int widget_medium = 1801;

    public static final int widget_small = 1802;

    public static final int widget_xlarge = 1803;

    }

    /**
     * Holds 62 constants written as hexadecimal literals, from 0x1 to 0x3e, that is, 1 to 62. The
     * notation only changes how the number is spelled, so 0x10 is the same int as 16. R2.array
     * continues at 0x3f (63), and these are the lowest values in the file.
     */
    public static final class anim {

		public static final int abc_fade_in = 0x1;
		public static final int abc_fade_out = 0x2;
		public static final int abc_grow_fade_in_from_bottom = 0x3;
		public static final int abc_popup_enter = 0x4;
		public static final int abc_popup_exit = 0x5;
		public static final int abc_shrink_fade_out_from_bottom = 0x6;
		public static final int abc_slide_in_bottom = 0x7;
		public static final int abc_slide_in_top = 0x8;
		public static final int abc_slide_out_bottom = 0x9;
		public static final int abc_slide_out_top = 0xa;
		public static final int abc_tooltip_enter = 0xb;
		public static final int abc_tooltip_exit = 0xc;
		/**
		 * act_finish_in and act_finish_out (0xd and 0xe, that is, 13 and 14) precede the four
		 * activity_ entries (0xf to 0x12, that is, 15 to 18), because the '_' after "act" sorts
		 * below the 'i' in "activity".
		 */
		public static final int act_finish_in = 0xd;
		public static final int act_finish_out = 0xe;
		public static final int activity_close_in_anim = 0xf;
		public static final int activity_close_out_anim = 0x10;
		public static final int activity_open_in_anim = 0x11;
		public static final int activity_open_out_anim = 0x12;
		public static final int anim_flip_top_in = 0x13;
		public static final int anim_flip_top_out = 0x14;
		public static final int anim_zoom_in = 0x15;
		public static final int anim_zoom_out = 0x16;
		public static final int bottomdialog_enter = 0x17;
		public static final int bottomdialog_exit = 0x18;
		/**
		 * The six btn_checkbox_ entries take 0x19 to 0x1e (25 to 30), and the six btn_radio_
		 * entries take 0x1f to 0x24 (31 to 36). The hexadecimal jump from 0x1f to 0x20 is simply
		 * 31 to 32.
		 */
		public static final int btn_checkbox_to_checked_box_inner_merged_animation = 0x19;
		public static final int btn_checkbox_to_checked_box_outer_merged_animation = 0x1a;
		public static final int btn_checkbox_to_checked_icon_null_animation = 0x1b;
		public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x1c;
		public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 0x1d;
		public static final int btn_checkbox_to_unchecked_icon_null_animation = 0x1e;
		public static final int btn_radio_to_off_mtrl_dot_group_animation = 0x1f;
		public static final int btn_radio_to_off_mtrl_ring_outer_animation = 0x20;
		public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x21;
		public static final int btn_radio_to_on_mtrl_dot_group_animation = 0x22;
		public static final int btn_radio_to_on_mtrl_ring_outer_animation = 0x23;
		public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x24;
		public static final int design_bottom_sheet_slide_in = 0x25;
		public static final int design_bottom_sheet_slide_out = 0x26;
		public static final int design_snackbar_in = 0x27;
		public static final int design_snackbar_out = 0x28;
		public static final int error_frame_in = 0x29;
		public static final int error_x_in = 0x2a;
		public static final int gf_flip_horizontal_in = 0x2b;
		public static final int gf_flip_horizontal_out = 0x2c;
		public static final int in_from_right = 0x2d;
		public static final int little_enter_anim = 0x2e;
		public static final int little_out_anim = 0x2f;
		public static final int material_dialog_in_anim = 0x30;
		public static final int material_dialog_out_anim = 0x31;
		public static final int modal_in = 0x32;
		public static final int modal_out = 0x33;
		public static final int out_to_left = 0x34;
		public static final int push_bottom_in = 0x35;
		public static final int push_bottom_out = 0x36;
		public static final int push_top_in = 0x37;
		public static final int push_top_out = 0x38;
		/**
		 * scale_in and scale_out are 0x39 and 0x3a (57 and 58). zoomin and zoomout close the class
		 * at 0x3d and 0x3e (61 and 62).
		 */
		public static final int scale_in = 0x39;
		public static final int scale_out = 0x3a;
		public static final int success_bow_roate = 0x3b;
		public static final int success_mask_layout = 0x3c;
		public static final int zoomin = 0x3d;
		public static final int zoomout = 0x3e;

    }

    /**
     * Three constants, 0x3f to 0x41 (63 to 65), continuing straight on from anim's 0x3e. After 65,
     * the next value in the file is attr's 0x21c (540), so no field takes any number from 66 to
     * 539.
     */
    public static final class array {

		public static final int attation_degree = 0x3f;
		public static final int prefEntries_recordType = 0x40;
		public static final int prefValues_recordType = 0x41;

    }

    /**
     * Holds 339 constants, from 0x21c to 0x36e (540 to 878), one per line with no gaps. The run
     * begins with names starting mcv_ rather than at the start of the alphabet. Many of these
     * names reappear as suffixes of R2.styleable fields numbered 4900 and above. Because the two
     * ranges don't overlap, an attr constant and a styleable constant ending in the same word are
     * never equal.
     */
    public static final class attr {

		/**
		 * The 13 mcv_ entries span 0x21c to 0x228 (540 to 552). measureWithLargestChild (0x229,
		 * 553) follows them because 'c' sorts before 'e'.
		 */
		public static final int mcv_firstDayOfWeek = 0x21c;
		public static final int mcv_headerTextAppearance = 0x21d;
		public static final int mcv_leftArrowMask = 0x21e;
		public static final int mcv_monthLabels = 0x21f;
		public static final int mcv_rightArrowMask = 0x220;
		public static final int mcv_selectionColor = 0x221;
		public static final int mcv_showOtherDates = 0x222;
		public static final int mcv_tileHeight = 0x223;
		public static final int mcv_tileSize = 0x224;
		public static final int mcv_tileWidth = 0x225;
		public static final int mcv_titleAnimationOrientation = 0x226;
		public static final int mcv_weekDayLabels = 0x227;
		public static final int mcv_weekDayTextAppearance = 0x228;
		public static final int measureWithLargestChild = 0x229;
		/**
		 * R2.attr.menu is 0x22a (554), while R2.menu.main, the lowest value in the menu class, is
		 * 3410. The field and the nested class share a name but nothing else.
		 */
		public static final int menu = 0x22a;
		public static final int mhPrimaryColor = 0x22b;
		public static final int mhShadowColor = 0x22c;
		public static final int mhShadowRadius = 0x22d;
		public static final int mhShowBezierWave = 0x22e;
		public static final int middleBarArrowSize = 0x22f;
		public static final int middleLine = 0x230;
		public static final int middleLineHeight = 0x231;
		public static final int middle_padding = 0x232;
		public static final int msvPrimaryColor = 0x233;
		public static final int msvViewportHeight = 0x234;
		public static final int multiChoiceItemLayout = 0x235;
		public static final int navigationContentDescription = 0x236;
		public static final int navigationIcon = 0x237;
		public static final int navigationMode = 0x238;
		public static final int navigationViewStyle = 0x239;
		public static final int numberProgressBarStyle = 0x23a;
		public static final int numericModifiers = 0x23b;
		public static final int overlapAnchor = 0x23c;
		public static final int paddingBottomNoButtons = 0x23d;
		public static final int paddingEnd = 0x23e;
		public static final int paddingStart = 0x23f;
		public static final int paddingTopNoTitle = 0x240;
		public static final int panEnabled = 0x241;
		public static final int panelBackground = 0x242;
		public static final int panelMenuListTheme = 0x243;
		public static final int panelMenuListWidth = 0x244;
		/**
		 * The five passwordToggle constants run from 0x245 to 0x249 (581 to 585).
		 * R2.string.password_toggle_content_description (3759) is a separate number despite the
		 * similar wording.
		 */
		public static final int passwordToggleContentDescription = 0x245;
		public static final int passwordToggleDrawable = 0x246;
		public static final int passwordToggleEnabled = 0x247;
		public static final int passwordToggleTint = 0x248;
		public static final int passwordToggleTintMode = 0x249;
		public static final int pdfUrl = 0x24a;
		public static final int phAccentColor = 0x24b;
		public static final int phPrimaryColor = 0x24c;
		public static final int pivotX = 0x24d;
		public static final int pivotY = 0x24e;
		public static final int pointColor = 0x24f;
		public static final int popupMenuStyle = 0x250;
		public static final int popupPromptView = 0x251;
		public static final int popupTheme = 0x252;
		public static final int popupWindowStyle = 0x253;
		public static final int preserveIconSpacing = 0x254;
		public static final int pressedTranslationZ = 0x255;
		/**
		 * progress (0x256, 598) is followed by the camel-case progressBarPadding, progressBarStyle
		 * and progressIndeterminate (599 to 601), and only then by the underscored
		 * progress_reached_bar_height at 0x25a (602). Uppercase 'B' (code 66) and 'I' (code 73)
		 * both sort below an underscore (code 95).
		 */
		public static final int progress = 0x256;
		public static final int progressBarPadding = 0x257;
		public static final int progressBarStyle = 0x258;
		public static final int progressIndeterminate = 0x259;
		public static final int progress_reached_bar_height = 0x25a;
		public static final int progress_reached_color = 0x25b;
		public static final int progress_text_color = 0x25c;
		public static final int progress_text_offset = 0x25d;
		public static final int progress_text_size = 0x25e;
		public static final int progress_text_visibility = 0x25f;
		public static final int progress_unreached_bar_height = 0x260;
		public static final int progress_unreached_color = 0x261;
		public static final int prompt = 0x262;
		public static final int queryBackground = 0x263;
		public static final int queryHint = 0x264;
		public static final int quickScaleEnabled = 0x265;
		public static final int radioButtonStyle = 0x266;
		public static final int ratingBarStyle = 0x267;
		public static final int ratingBarStyleIndicator = 0x268;
		public static final int ratingBarStyleSmall = 0x269;
		public static final int rectInitHeight = 0x26a;
		public static final int rectSpace = 0x26b;
		public static final int rectWidth = 0x26c;
		public static final int recyclerClipToPadding = 0x26d;
		public static final int recyclerPadding = 0x26e;
		public static final int recyclerPaddingBottom = 0x26f;
		public static final int recyclerPaddingLeft = 0x270;
		public static final int recyclerPaddingRight = 0x271;
		public static final int recyclerPaddingTop = 0x272;
		public static final int require = 0x273;
		public static final int reverseLayout = 0x274;
		public static final int rightArrow = 0x275;
		public static final int rimColor = 0x276;
		public static final int rimWidth = 0x277;
		public static final int rippleColor = 0x278;
		public static final int rollType = 0x279;
		public static final int scale = 0x27a;
		public static final int scrimAnimationDuration = 0x27b;
		public static final int scrimBackground = 0x27c;
		public static final int scrimVisibleHeightTrigger = 0x27d;
		public static final int scrollbarStyle = 0x27e;
		public static final int searchHintIcon = 0x27f;
		public static final int searchIcon = 0x280;
		public static final int searchViewStyle = 0x281;
		public static final int seekBarStyle = 0x282;
		public static final int selectableItemBackground = 0x283;
		public static final int selectableItemBackgroundBorderless = 0x284;
		public static final int sensibility = 0x285;
		public static final int shhDropHeight = 0x286;
		public static final int shhEnableFadeAnimation = 0x287;
		public static final int shhLineWidth = 0x288;
		public static final int shhText = 0x289;
		public static final int showAsAction = 0x28a;
		public static final int showDividers = 0x28b;
		public static final int showFrame = 0x28c;
		public static final int showMotionSpec = 0x28d;
		public static final int showPoint = 0x28e;
		public static final int showSlider = 0x28f;
		public static final int showText = 0x290;
		public static final int showTitle = 0x291;
		public static final int show_mode = 0x292;
		public static final int singleChoiceItemLayout = 0x293;
		public static final int singleLine = 0x294;
		public static final int singleSelection = 0x295;
		public static final int sliderColor = 0x296;
		public static final int snackbarButtonStyle = 0x297;
		public static final int snackbarStyle = 0x298;
		public static final int spanCount = 0x299;
		public static final int spinBars = 0x29a;
		public static final int spinSpeed = 0x29b;
		public static final int spinnerDropDownItemStyle = 0x29c;
		public static final int spinnerMode = 0x29d;
		public static final int spinnerStyle = 0x29e;
		public static final int splitTrack = 0x29f;
		public static final int src = 0x2a0;
		public static final int srcCompat = 0x2a1;
		/**
		 * The 65 srl constants run from 0x2a2 to 0x2e2 (674 to 738). Each of the 20
		 * ClassicsHeader_ suffixes in R2.styleable appears here with a lower number. For example,
		 * srlEnableLastTime is 0x2b6 (694) here, while ClassicsHeader_srlEnableLastTime is 4906.
		 */
		public static final int srlAccentColor = 0x2a2;
		public static final int srlAnimatingColor = 0x2a3;
		public static final int srlClassicsSpinnerStyle = 0x2a4;
		public static final int srlDisableContentWhenLoading = 0x2a5;
		public static final int srlDisableContentWhenRefresh = 0x2a6;
		public static final int srlDragRate = 0x2a7;
		public static final int srlDrawableArrow = 0x2a8;
		public static final int srlDrawableArrowSize = 0x2a9;
		public static final int srlDrawableMarginRight = 0x2aa;
		public static final int srlDrawableProgress = 0x2ab;
		public static final int srlDrawableProgressSize = 0x2ac;
		public static final int srlDrawableSize = 0x2ad;
		public static final int srlEnableAutoLoadMore = 0x2ae;
		public static final int srlEnableClipFooterWhenFixedBehind = 0x2af;
		public static final int srlEnableClipHeaderWhenFixedBehind = 0x2b0;
		public static final int srlEnableFooterFollowWhenLoadFinished = 0x2b1;
		public static final int srlEnableFooterFollowWhenNoMoreData = 0x2b2;
		public static final int srlEnableFooterTranslationContent = 0x2b3;
		public static final int srlEnableHeaderTranslationContent = 0x2b4;
		public static final int srlEnableHorizontalDrag = 0x2b5;
		public static final int srlEnableLastTime = 0x2b6;
		public static final int srlEnableLoadMore = 0x2b7;
		public static final int srlEnableLoadMoreWhenContentNotFull = 0x2b8;
		public static final int srlEnableNestedScrolling = 0x2b9;
		public static final int srlEnableOverScrollBounce = 0x2ba;
		public static final int srlEnableOverScrollDrag = 0x2bb;
		public static final int srlEnablePreviewInEditMode = 0x2bc;
		public static final int srlEnablePullToCloseTwoLevel = 0x2bd;
		public static final int srlEnablePureScrollMode = 0x2be;
		public static final int srlEnableRefresh = 0x2bf;
		public static final int srlEnableScrollContentWhenLoaded = 0x2c0;
		public static final int srlEnableScrollContentWhenRefreshed = 0x2c1;
		public static final int srlEnableTwoLevel = 0x2c2;
		public static final int srlFinishDuration = 0x2c3;
		public static final int srlFixedFooterViewId = 0x2c4;
		public static final int srlFixedHeaderViewId = 0x2c5;
		public static final int srlFloorDuration = 0x2c6;
		public static final int srlFloorRage = 0x2c7;
		public static final int srlFooterHeight = 0x2c8;
		public static final int srlFooterInsetStart = 0x2c9;
		public static final int srlFooterMaxDragRate = 0x2ca;
		public static final int srlFooterTranslationViewId = 0x2cb;
		public static final int srlFooterTriggerRate = 0x2cc;
		public static final int srlHeaderHeight = 0x2cd;
		public static final int srlHeaderInsetStart = 0x2ce;
		public static final int srlHeaderMaxDragRate = 0x2cf;
		public static final int srlHeaderTranslationViewId = 0x2d0;
		public static final int srlHeaderTriggerRate = 0x2d1;
		public static final int srlMaxRage = 0x2d2;
		public static final int srlNormalColor = 0x2d3;
		public static final int srlPrimaryColor = 0x2d4;
		public static final int srlReboundDuration = 0x2d5;
		public static final int srlRefreshRage = 0x2d6;
		public static final int srlTextFailed = 0x2d7;
		public static final int srlTextFinish = 0x2d8;
		public static final int srlTextLoading = 0x2d9;
		public static final int srlTextNothing = 0x2da;
		public static final int srlTextPulling = 0x2db;
		public static final int srlTextRefreshing = 0x2dc;
		public static final int srlTextRelease = 0x2dd;
		public static final int srlTextSecondary = 0x2de;
		public static final int srlTextSizeTime = 0x2df;
		public static final int srlTextSizeTitle = 0x2e0;
		public static final int srlTextTimeMarginTop = 0x2e1;
		public static final int srlTextUpdate = 0x2e2;
		public static final int stackFromEnd = 0x2e3;
		public static final int state_above_anchor = 0x2e4;
		public static final int state_collapsed = 0x2e5;
		public static final int state_collapsible = 0x2e6;
		public static final int state_liftable = 0x2e7;
		public static final int state_lifted = 0x2e8;
		public static final int statusBarBackground = 0x2e9;
		public static final int statusBarScrim = 0x2ea;
		/**
		 * strokeColor (0x2eb, 747), strokeWidth (0x2ec, 748) and stroke_width (0x2ed, 749) are
		 * three separate constants. strokeWidth and stroke_width differ only by case and an
		 * underscore. 'W' (code 87) sorts below '_' (code 95), so the camel-case name comes first.
		 */
		public static final int strokeColor = 0x2eb;
		public static final int strokeWidth = 0x2ec;
		public static final int stroke_width = 0x2ed;
		public static final int subMenuArrow = 0x2ee;
		public static final int submitBackground = 0x2ef;
		public static final int subtitle = 0x2f0;
		public static final int subtitleTextAppearance = 0x2f1;
		public static final int subtitleTextColor = 0x2f2;
		public static final int subtitleTextStyle = 0x2f3;
		public static final int suggestionRowLayout = 0x2f4;
		public static final int switchMinWidth = 0x2f5;
		public static final int switchPadding = 0x2f6;
		public static final int switchStyle = 0x2f7;
		public static final int switchTextAppearance = 0x2f8;
		/**
		 * The 26 tab names run from 0x2f9 to 0x312 (761 to 786). tabIndicator (0x2fe) precedes
		 * tabIndicatorAnimationDuration (0x2ff) by the prefix rule. The hexadecimal step from
		 * 0x2ff to 0x300 is simply 767 to 768.
		 */
		public static final int tabBackground = 0x2f9;
		public static final int tabContentStart = 0x2fa;
		public static final int tabGravity = 0x2fb;
		public static final int tabIconTint = 0x2fc;
		public static final int tabIconTintMode = 0x2fd;
		public static final int tabIndicator = 0x2fe;
		public static final int tabIndicatorAnimationDuration = 0x2ff;
		public static final int tabIndicatorColor = 0x300;
		public static final int tabIndicatorFullWidth = 0x301;
		public static final int tabIndicatorGravity = 0x302;
		public static final int tabIndicatorHeight = 0x303;
		public static final int tabInlineLabel = 0x304;
		public static final int tabMaxWidth = 0x305;
		public static final int tabMinWidth = 0x306;
		public static final int tabMode = 0x307;
		public static final int tabPadding = 0x308;
		public static final int tabPaddingBottom = 0x309;
		public static final int tabPaddingEnd = 0x30a;
		public static final int tabPaddingStart = 0x30b;
		public static final int tabPaddingTop = 0x30c;
		public static final int tabRippleColor = 0x30d;
		public static final int tabSelectedTextColor = 0x30e;
		public static final int tabStyle = 0x30f;
		public static final int tabTextAppearance = 0x310;
		public static final int tabTextColor = 0x311;
		public static final int tabUnboundedRipple = 0x312;
		/**
		 * text (0x313, 787) starts a run of 30 text-prefixed names that ends with textStartPadding
		 * at 0x330 (816). Inside that run, the 21 textAppearance names take 0x315 to 0x329 (789 to
		 * 809).
		 */
		public static final int text = 0x313;
		public static final int textAllCaps = 0x314;
		public static final int textAppearanceBody1 = 0x315;
		public static final int textAppearanceBody2 = 0x316;
		public static final int textAppearanceButton = 0x317;
		public static final int textAppearanceCaption = 0x318;
		public static final int textAppearanceHeadline1 = 0x319;
		public static final int textAppearanceHeadline2 = 0x31a;
		public static final int textAppearanceHeadline3 = 0x31b;
		public static final int textAppearanceHeadline4 = 0x31c;
		public static final int textAppearanceHeadline5 = 0x31d;
		public static final int textAppearanceHeadline6 = 0x31e;
		public static final int textAppearanceLargePopupMenu = 0x31f;
		public static final int textAppearanceListItem = 0x320;
		public static final int textAppearanceListItemSecondary = 0x321;
		public static final int textAppearanceListItemSmall = 0x322;
		public static final int textAppearanceOverline = 0x323;
		public static final int textAppearancePopupMenuHeader = 0x324;
		public static final int textAppearanceSearchResultSubtitle = 0x325;
		public static final int textAppearanceSearchResultTitle = 0x326;
		public static final int textAppearanceSmallPopupMenu = 0x327;
		public static final int textAppearanceSubtitle1 = 0x328;
		public static final int textAppearanceSubtitle2 = 0x329;
		public static final int textColor = 0x32a;
		public static final int textColorAlertDialogListItem = 0x32b;
		public static final int textColorSearchUrl = 0x32c;
		public static final int textEndPadding = 0x32d;
		public static final int textInputStyle = 0x32e;
		public static final int textLocale = 0x32f;
		public static final int textStartPadding = 0x330;
		public static final int thPrimaryColor = 0x331;
		public static final int theme = 0x332;
		public static final int thickness = 0x333;
		public static final int thumbTextPadding = 0x334;
		public static final int thumbTint = 0x335;
		public static final int thumbTintMode = 0x336;
		public static final int tickMark = 0x337;
		public static final int tickMarkTint = 0x338;
		public static final int tickMarkTintMode = 0x339;
		public static final int tileBackgroundColor = 0x33a;
		public static final int tint = 0x33b;
		public static final int tintMode = 0x33c;
		/**
		 * The 13 title names run from 0x33d to 0x349 (829 to 841). titleMargin (0x33f) precedes
		 * titleMarginBottom, and titleMargins (0x344, 836) comes after titleMarginTop (0x343, 835)
		 * because an uppercase 'T' sorts below a lowercase 's'.
		 */
		public static final int title = 0x33d;
		public static final int titleEnabled = 0x33e;
		public static final int titleMargin = 0x33f;
		public static final int titleMarginBottom = 0x340;
		public static final int titleMarginEnd = 0x341;
		public static final int titleMarginStart = 0x342;
		public static final int titleMarginTop = 0x343;
		public static final int titleMargins = 0x344;
		public static final int titleSize = 0x345;
		public static final int titleText = 0x346;
		public static final int titleTextAppearance = 0x347;
		public static final int titleTextColor = 0x348;
		public static final int titleTextStyle = 0x349;
		public static final int toDeg = 0x34a;
		public static final int toolbarId = 0x34b;
		public static final int toolbarNavigationButtonStyle = 0x34c;
		public static final int toolbarStyle = 0x34d;
		public static final int tooltipForegroundColor = 0x34e;
		public static final int tooltipFrameBackground = 0x34f;
		public static final int tooltipText = 0x350;
		public static final int topBottomBarArrowSize = 0x351;
		public static final int track = 0x352;
		public static final int trackTint = 0x353;
		public static final int trackTintMode = 0x354;
		public static final int ttcIndex = 0x355;
		public static final int type = 0x356;
		public static final int useButton = 0x357;
		public static final int useCompatPadding = 0x358;
		public static final int verticalSwipeOffset = 0x359;
		public static final int viewInflaterClass = 0x35a;
		public static final int viewMode = 0x35b;
		public static final int voiceIcon = 0x35c;
		public static final int voiceLine = 0x35d;
		/**
		 * The ten window names take 0x35e to 0x367 (862 to 871), ordered from windowActionBar to
		 * windowNoTitle.
		 */
		public static final int windowActionBar = 0x35e;
		public static final int windowActionBarOverlay = 0x35f;
		public static final int windowActionModeOverlay = 0x360;
		public static final int windowFixedHeightMajor = 0x361;
		public static final int windowFixedHeightMinor = 0x362;
		public static final int windowFixedWidthMajor = 0x363;
		public static final int windowFixedWidthMinor = 0x364;
		public static final int windowMinWidthMajor = 0x365;
		public static final int windowMinWidthMinor = 0x366;
		public static final int windowNoTitle = 0x367;
		/**
		 * wkp_canScrollToEndViewTop and wkp_stick (0x368 and 0x369) sort before the wsh names
		 * because 'k' precedes 's'. zoomEnabled, at 0x36e (878), is the last attr value, and no
		 * field in the file lies between it and dimen's first value, 1434.
		 */
		public static final int wkp_canScrollToEndViewTop = 0x368;
		public static final int wkp_stick = 0x369;
		public static final int wshAccentColor = 0x36a;
		public static final int wshPrimaryColor = 0x36b;
		public static final int wshShadowColor = 0x36c;
		public static final int wshShadowRadius = 0x36d;
		public static final int zoomEnabled = 0x36e;

    }

}
