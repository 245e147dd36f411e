# Unpacks the AARs' classes into target/classes; aapt makes each package's R and the resource apk.
set -e
cd target
for a in aar/*.aar; do
  d=${a%.aar}; rm -rf $d; unzip -qo $a -d $d
  [ ! -f $d/classes.jar ] || unzip -qo $d/classes.jar -d classes -x 'META-INF/*'
done
sed -i 's#<id name="\([^"]*\)" */>#<item type="id" name="\1"/>#g' aar/*/res/values/*.xml
res=; pkgs=com.zoontek.rnbootsplash
for d in aar/*/; do
  [ ! -d $d/res ] || res="$res -S $d/res"
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)
  [ "$p" = androidx.cardview ] || pkgs=$pkgs:$p
done
mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay --non-constant-id -M ../src/main/AndroidManifest.xml \
  -S ../src/main/res -S ../node_modules/react-native-bootsplash/android/src/main/res $res \
  --extra-packages $pkgs -I /usr/share/android-framework-res/framework-res.apk \
  -F resources.ap_ -J generated-sources/r
