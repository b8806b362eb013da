#!/usr/bin/env bash
# Run by Maven in process-sources (argument: the compile classpath without android-all): compiles the Kotlin files
# in the build before javac, reading the Java source folders for their classes; the Android Extensions plugin makes
# kotlinx.android.synthetic from the layouts. Kotlin leaves its own output folder off its classpath, so it writes
# aside and the classes are copied into target/classes. RxJava's @NonNull is read as no annotation, and Android's
# own @Nullable (e.g. on findViewById) as a warning, as Kotlin read them when the files were written (the SDK's
# android.jar marks those @RecentlyNullable).
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
k=src/main/java/com/cydelor/youtushop
files=(
    # coupon
    $k/activity/coupon/SelectCouponActivity.kt

    # CAuth
    $k/activity/CAuth/DrivingLicenceBindActivity.kt
    $k/activity/CAuth/IDCardBindActivity.kt
    $k/activity/CAuth/IdCardNumberInputFilter.kt
    $k/activity/CAuth/IdNumberInputFilter.kt
    $k/activity/CAuth/ModificationUserInformationActivity.kt
    $k/activity/CAuth/NoOpHandlerCallback.kt
    $k/activity/CAuth/ShowDrivingInfoActivity.kt
    $k/activity/CAuth/ShowIDCardInfoActivity.kt

    # settings, guide, main, other
    $k/activity/settings/SettingActivity.kt
    $k/activity/settings/AboutUsActivity.kt
    $k/activity/settings/DeviceDetailActivity.kt
    $k/activity/settings/FeedbackActivity.kt
    $k/activity/guide/CheckPermissionActivity.kt
    $k/activity/main/IndexSearchActivity.kt
    $k/activity/main/YouPayFragment.kt
    $k/activity/other/QuestWindowActivity.kt

    # app2
    $k/app2/activity/App2MainActivity.kt
    $k/app2/activity/AllStoreListActivity.kt
    $k/app2/activity/StoreSearchActivity.kt
    $k/app2/activity/StoreSearchResualtActivity.kt
    $k/app2/activity/EmptyClickListener.kt
    $k/app2/fragments/App2FragmentIndex.kt
    $k/app2/fragments/App2FragmentShopCar.kt
    $k/app2/fragments/App2FragmentIndexBack.kt

)
rm -rf $t/kotlin/classes
java -cp "$t/kotlin/compiler/*" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -no-stdlib -no-reflect -jvm-target 1.8 \
    -d $t/kotlin/classes -cp "$t/classes:$t/kotlin/android-all.jar:$1" \
    -Xjava-source-roots=src/main/java,stubs/android,$t/generated-sources/r \
    -Xnullability-annotations=@io.reactivex.annotations:ignore,@android.annotation:warn \
    -Xplugin=$(ls $t/kotlin/compiler/kotlin-android-extensions-*.jar) \
    -P plugin:org.jetbrains.kotlin.android:package=com.cydelor.youtushop \
    -P "plugin:org.jetbrains.kotlin.android:variant=main;src/main/res" \
    "${files[@]}"
cp -r $t/kotlin/classes/. $t/classes/
