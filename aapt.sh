# Run by Maven (exec-maven-plugin, generate-sources) after maven-dependency-plugin has copied every AAR
# to target/aar: unpacks the AARs, makes R for the app and each library package, and writes
# Robolectric's test_config.properties. Needs Debian's aapt and android-framework-res.
set -e
T=target; mkdir -p $T/generated-sources/r $T/classes
S=""; P=""
for f in $T/aar/*.aar; do mkdir -p ${f%.aar} && unzip -qo $f -d ${f%.aar}; done
for d in $T/aar/*/; do d=${d%/}
  # the library's classes go where javac and surefire already look
  [ -f $d/classes.jar ] && (cd $T/classes && unzip -qo ../../$d/classes.jar -x 'META-INF/*')
  [ -d $d/res ] && S="$S -S $d/res"
  # an R class for every library package that has resources
  [ -s $d/R.txt ] && P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"
done
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "${P#:}" -F $T/resources.ap_
# Robolectric's binary resource mode (its default) reads this file from the test class path
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<EOP
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.quaritec.astrobazaar
EOP
