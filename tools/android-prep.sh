#!/usr/bin/env bash
# Runs at generate-sources, after maven-dependency-plugin copied the AARs to target/aar-files/.
#  0. copies src/main/java, less the files named in excluded-sources.txt, to target/app-sources (the build's
#     source directory)
#  1. unzips each AAR to target/aars/<group.artifact>/ and rewrites the few AAPT2-only resource forms
#  2. puts AAR classes on the class paths: classes.jar (+ libs/*.jar) unzipped into target/classes
#     (a META-INF/*.kotlin_module name clash is kept under another name)
#  3. compiles resources with Debian's aapt (v1): R.java for the app and, via --extra-packages, for
#     every library package that has resources; the linked resources apk Robolectric loads
# needs (Debian): aapt android-framework-res unzip perl; bash 4+
# usage: android-prep.sh <project basedir> <build dir>
set -euo pipefail
BASE=$1
OUT=$2
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null && [ -f "$FW" ] || { echo "need: apt-get install aapt android-framework-res unzip" >&2; exit 1; }

# 0. the sources that are in the build: every file of src/main/java but those the list names (# starts a comment)
rm -rf "$OUT/app-sources"; mkdir -p "$OUT/app-sources"
( cd "$BASE/src/main/java" && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's#^\./##' | sort \
    | grep -vxF -f <(sed -e 's/#.*//' -e 's/[[:space:]]*$//' -e '/^$/d' "$BASE/excluded-sources.txt") \
    | tar -cf - -T - ) | tar -xf - -C "$OUT/app-sources"

fix_res() {  # rewrite the few AAPT2-only / API 30+ constructs that Debian's aapt (v1) + API 29 framework reject
  [ -d "$1" ] || return 0
  # resource folders for API 30+ (e.g. values-v31 with @android:color/system_*): framework-res.apk is API 29
  find "$1" -mindepth 1 -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)\(-.*\)?$' -exec rm -rf {} +
  find "$1" -path '*/values*/*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
    -e 's#<dimen name="([^"]*)">([0-9.]+%p?)</dimen>#<item type="dimen" format="fraction" name="\1">\2</item>#g' \
    -e 's#<attr name="android:lStar"[[:space:]]*/>#<attr format="float" name="android_lStar"/>#g'
  # <macro> (AAPT2 only, material >= 1.8): inline every @macro/x reference, drop the definitions
  perl -e '
    my $dir = shift; my %m; local $/;
    my @files = split /\0/, `find "$dir" -name "*.xml" -print0`;
    for my $f (@files) { open my $h, "<", $f or die; my $t = <$h>; $m{$1} = $2 while $t =~ /<macro name="([^"]+)">(.*?)<\/macro>/gs }
    exit 0 unless %m;
    for my $f (@files) {
      open my $h, "<", $f or die; my $t = <$h>; my $o = $t;
      $t =~ s/<macro name="[^"]+">.*?<\/macro>\s*//gs;
      $t =~ s{\@macro/([A-Za-z0-9_.]+)}{exists $m{$1} ? $m{$1} : die "unknown macro $1 in $f\n"}ge;
      if ($t ne $o) { open my $w, ">", $f or die; print $w $t }
    }' "$1"
  # android:lStar (API 31) used as an attribute in color state lists and styles
  { grep -rlZ --include='*.xml' 'android:lStar' "$1" || true; } | xargs -0 -r sed -i -E \
    -e 's#[[:space:]]android:lStar="[^"]*"##g' -e 's#<item name="android:lStar">[^<]*</item>##g'
}

unpack() {  # <dir with .aar files> <dir for unpacked aars> <classes dir>
  local src=$1 dst=$2 classes=$3 aar name jar km
  local -A seen=()                 # kotlin_module names taken in this run
  rm -rf "$dst"; mkdir -p "$dst" "$classes/META-INF"
  for aar in "$src"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$dst/$name"
    fix_res "$dst/$name/res"
    for jar in "$dst/$name/classes.jar" "$dst/$name"/libs/*.jar; do
      [ -f "$jar" ] || continue
      unzip -q -o "$jar" -x 'META-INF/*.kotlin_module' 'META-INF/MANIFEST.MF' -d "$classes" \
        2> >(grep -v '^caution: excluded filename not matched' >&2)
      for km in $(unzip -Z1 "$jar" 'META-INF/*.kotlin_module' 2>/dev/null || true); do
        if [ -n "${seen[$km]:-}" ]; then   # two AARs ship the same module file name: keep both
          unzip -q -p "$jar" "$km" > "$classes/META-INF/$name.${km#META-INF/}"
          echo "android-prep: $km of $name clashes with ${seen[$km]}: kept as META-INF/$name.${km#META-INF/}" >&2
        else
          seen[$km]=$name
          unzip -q -o "$jar" "$km" -d "$classes"
        fi
      done
    done
  done
}
unpack "$OUT/aar-files" "$OUT/aars" "$OUT/classes"

res=(-S "$BASE/src/main/res")     # first -S wins on conflicts: the app overrides libraries
pkgs=()
for aar in "$OUT"/aars/*/; do
  [ -d "${aar}res" ] && [ -n "$(ls -A "${aar}res")" ] || continue
  res+=(-S "${aar}res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${aar}AndroidManifest.xml" | head -n1)")
done

# aapt v1 wants an id to exist before a layout uses it as @id/x (AAPT2 collects all ids first):
# declare every id that any layout or values file mentions
mkdir -p "$OUT/aapt/ids-res/values"
{
  echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  grep -rhoE '@\+?id/[A-Za-z0-9_.]+' "$BASE/src/main/res" "$OUT"/aars/*/res 2>/dev/null \
    | sed -E 's#@\+?id/##' | sort -u | sed 's#.*#    <item type="id" name="&"/>#'
  echo '</resources>'
} > "$OUT/aapt/ids-res/values/ids.xml"
res+=(-S "$OUT/aapt/ids-res")

rm -rf "$OUT/generated-sources/r"
mkdir -p "$OUT/generated-sources/r" "$OUT/aapt"
extra=$(IFS=:; echo "${pkgs[*]}")
set -x
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FW" \
  -J "$OUT/generated-sources/r" \
  -F "$OUT/aapt/resources.ap_" \
  --extra-packages "$extra" \
  "${res[@]}"
