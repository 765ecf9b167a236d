#!/usr/bin/env bash
# Puts the AARs' classes on the class path and links the app's resources with Debian's aapt into
# target/resources.ap_, keeping the ids that the checked-in R.java gives (pinned through public.xml).
# Run by Maven in generate-sources; writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/aar-x" "$T/classes" "$T/test-classes/com/android/tools"

# 1. Unpack each AAR once; its jars go into target/classes, which Maven puts first on every class path.
for aar in "$T"/aar/*.aar; do
  dir="$T/aar-x/$(basename "$aar" .aar)"
  [ -f "$dir/.done" ] && continue
  rm -rf "$dir" && mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -x 'META-INF/MANIFEST.MF' -d "$T/classes"
  done
  if [ -d "$dir/res" ]; then   # aapt v1 wants <item type="id"> and no forward "@id/" references
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's/<id name="([^"]*)"\s*\/>/<item type="id" name="\1"\/>/g' {} +
    find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
  fi
  touch "$dir/.done"
done

libs=() pkgs=()
for dir in "$T"/aar-x/*/; do
  [ -d "$dir/res" ] && libs+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")

link() { # link OUT_R_DIR [extra -S dirs...]
  local out=$1; shift
  rm -rf "$out" && mkdir -p "$out"
  aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
    "$@" -S src/main/res "${libs[@]}" -I "$FRAMEWORK" -J "$out" --extra-packages "$extra" \
    -F "$T/resources.ap_"
}

# 2. A first pass without pins tells which names the app defines; each one that R.java also names is
#    pinned to R.java's id, then the real pass links with the pins.
link "$T/r-unpinned"
python3 build/pins.py pin "$T"
link "$T/generated-sources/r" -S "$T/pins"

# 3. The app's R is the checked-in R.java: check that aapt gave every shared name the same id.
python3 build/pins.py check "$T"
rm -f "$T/generated-sources/r/com/solnotro/sportrecord/R.java"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
EOF
