#!/bin/bash
# Android resources and AAR classes for a Maven build without the Android SDK.
# Run by maven-antrun-plugin in generate-sources, after maven-dependency-plugin copied
#   compile/runtime-scope AARs -> $TARGET/aar/main/*.aar, test-scope AARs -> $TARGET/aar/test/*.aar
#
#  1. unpack every AAR into $TARGET/aar/unpacked/<file-name>/ (only when the AAR set changed)
#     and rewrite AAPT2-only syntax in the AAR res copies so aapt v1 accepts it:
#       <id name="x"/>                          -> <item type="id" name="x"/>
#       <attr name="android:x" format="..."/>   -> <attr name="android:x"/>   (inside styleables)
#       "@id/x" in layouts                      -> "@+id/x"
#       <attr name="android:lStar"/>            -> <attr name="android_lStar" format="float"/>
#         (API 31 attr, missing from framework-res API 29; keeps the R field
#          ColorStateListItem_android_lStar that androidx.core code reads; LSTAR_FIX=0 disables)
#  2. classes.jar and libs/*.jar of each AAR -> $TARGET/classes (main) or $TARGET/test-classes (test)
#  3. public.xml pinning the ids of the checked-in R.java files (tools/rjava.py)
#  4. aapt v1 package -> $TARGET/aapt/resources.ap_ + R.java for every AAR package with an R.txt
#  5. swap back the type ids exchanged for aapt's "attr must be type 1" rule (tools/arsc_retype.py)
#  6. verify fixed ids; copy the generated R classes (AARs, and app packages without a checked-in
#     R.java) to $TARGET/generated-sources/aapt-r
#  7. $TARGET/generated-test-resources/robolectric/com/android/tools/test_config.properties
set -euo pipefail
: "${BASEDIR:?}" "${TARGET:?}" "${FRAMEWORK:=/usr/share/android-framework-res/framework-res.apk}"
LSTAR_FIX=${LSTAR_FIX:-1}
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
APP_RES=$BASEDIR/src/main/res
APP_ASSETS=$BASEDIR/src/main/assets
TOOLS=$BASEDIR/tools
A=$TARGET/aar
OUT=$TARGET/aapt
command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "missing $FRAMEWORK: apt-get install android-framework-res" >&2; exit 1; }

# ---- 1+2: unpack AARs (skipped when the AAR set, this script and the flags are unchanged) ----
# $A/main and $A/test hold exactly the current AARs (pom.xml empties them in 'initialize').
stamp_now=$( (cd "$A" && stat -c '%n %s' main/*.aar test/*.aar 2>/dev/null; md5sum "$0"; echo "lstar=$LSTAR_FIX") | md5sum | cut -d' ' -f1)
if [ "$(cat "$A/unpacked.stamp" 2>/dev/null)" != "$stamp_now" ] || [ ! -d "$TARGET/classes/androidx" ]; then
  rm -rf "$A/unpacked"
  for scope in main test; do
    dest=$TARGET/classes; [ $scope = test ] && dest=$TARGET/test-classes
    mkdir -p "$dest"
    # forget the classes of the previous AAR set
    if [ -f "$A/extracted-$scope.txt" ]; then (cd "$dest" && xargs -r -d '\n' rm -f < "$A/extracted-$scope.txt"); fi
    : > "$A/extracted-$scope.txt"
    for f in "$A/$scope"/*.aar; do
      [ -e "$f" ] || continue
      d=$A/unpacked/$scope/$(basename "$f" .aar)
      mkdir -p "$d"
      unzip -qo "$f" -d "$d"
      for j in "$d/classes.jar" "$d"/libs/*.jar; do
        if [ -f "$j" ]; then
          unzip -qo "$j" -d "$dest"
          unzip -Z1 "$j" | grep -v '/$' >> "$A/extracted-$scope.txt" || true
        fi
      done
    done
    rm -f "$dest"/META-INF/MANIFEST.MF "$dest"/META-INF/*.SF "$dest"/META-INF/*.RSA "$dest"/module-info.class
  done
  find "$A/unpacked" -path '*/res/values*/*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="android:([^"]*)"#<attr name="android:\1"#g' \
    -e 's#<attr name="android:([^"]*)" format="[^"]*"#<attr name="android:\1"#g'
  # aapt v1 wants an id declared before a layout refers to it: let the reference declare it
  find "$A/unpacked" -path '*/res/layout*/*.xml' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
  if [ "$LSTAR_FIX" = 1 ]; then
    find "$A/unpacked" -path '*/res/values*/*.xml' -print0 | xargs -0 -r grep -lZ 'name="android:lStar"' \
      | xargs -0 -r sed -i -e 's#<attr name="android:lStar"/>#<attr name="android_lStar" format="float"/>#g'
  fi
  echo "$stamp_now" > "$A/unpacked.stamp"
  echo "android-res: unpacked $(ls "$A/unpacked/main" | wc -l) main + $(ls "$A/unpacked/test" 2>/dev/null | wc -l) test AARs"
fi

# ---- 3: res dirs of the AARs; public.xml from the checked-in R.java files ----
rm -rf "$OUT"; mkdir -p "$OUT/public-res/values" "$OUT/r"
AAR_RES=(); RES_ARGS=(--res "$APP_RES")
PKGS=()
for d in "$A"/unpacked/main/*/; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then AAR_RES+=(-S "$d/res"); RES_ARGS+=(--res "$d/res"); fi
  # a library needs an R class when its R.txt lists symbols (its own or its dependencies')
  if [ -s "$d/R.txt" ]; then
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
# pins of resources that neither the app's res nor an AAR defines yet are left out
python3 "$TOOLS/rjava.py" public "$OUT/public-res/values/public.xml" --swap-file "$OUT/type-swap.txt" \
  "${RES_ARGS[@]}" "$BASEDIR/src/main/java"

# ---- 4: aapt v1 ----
S=(-S "$OUT/public-res"); [ -d "$APP_RES" ] && S+=(-S "$APP_RES")
S+=("${AAR_RES[@]}")
# the app's own packages that have no checked-in R.java get theirs generated too
PKGS+=(com.talbera.transaction com.talbera.picturelib.lib)
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
ASSETS=(); [ -d "$APP_ASSETS" ] && ASSETS=(-A "$APP_ASSETS")
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" "${S[@]}" "${ASSETS[@]}" \
  -I "$FRAMEWORK" \
  --extra-packages "$EXTRA" \
  -J "$OUT/r" -F "$OUT/resources.ap_" 2>&1 | { grep -v -e '^ResourceType W' -e '^$' || true; }
[ "${PIPESTATUS[0]}" = 0 ] || { echo "aapt failed" >&2; exit 1; }

# ---- 5: undo the type-id swap ----
if [ -s "$OUT/type-swap.txt" ]; then
  python3 "$TOOLS/arsc_retype.py" $(cat "$OUT/type-swap.txt") "$OUT/resources.ap_" "$OUT/resources.ap_" "$OUT/r"
fi

# ---- 6: verify fixed ids; keep the generated R classes but the checked-in ones ----
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
python3 "$TOOLS/rjava.py" verify "$OUT/r/${APP_PKG//.//}/R.java" --allow-missing "$BASEDIR/src/main/java"
GEN=$TARGET/generated-sources/aapt-r
rm -rf "$GEN"; mkdir -p "$GEN"
n=0
for p in "${PKGS[@]}"; do
  rel=${p//.//}
  # never shadow a checked-in R (com.talbera.*.R, com.app.biz_variety.R)
  [ -f "$BASEDIR/src/main/java/$rel/R.java" ] && continue
  mkdir -p "$GEN/$rel" && cp "$OUT/r/$rel/R.java" "$GEN/$rel/R.java" && n=$((n+1))
done
echo "android-res: $(basename "$OUT")/resources.ap_ $(stat -c %s "$OUT/resources.ap_") bytes; $n generated R classes"

# ---- 7: Robolectric's build-system config (keys read by org.robolectric.internal.DefaultManifestFactory) ----
CFG=$TARGET/generated-test-resources/robolectric/com/android/tools
mkdir -p "$CFG"
cat > "$CFG/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$OUT/resources.ap_
android_custom_package=$APP_PKG
EOF
