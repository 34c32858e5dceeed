#!/usr/bin/env python3
"""Points class files built against the old support library at their AndroidX classes (what the
jetifier does for Gradle): rewrites the android/support names in each constant pool.
Usage: jetify.py DIR... (every .class under each DIR)."""
import glob
import struct
import sys

MAP = [
    ('android/support/annotation/', 'androidx/annotation/'),
    ('android/support/design/widget/AppBarLayout', 'com/google/android/material/appbar/AppBarLayout'),
    ('android/support/design/widget/CoordinatorLayout', 'androidx/coordinatorlayout/widget/CoordinatorLayout'),
    ('android/support/v4/content/ContextCompat', 'androidx/core/content/ContextCompat'),
    ('android/support/v4/view/ViewPager', 'androidx/viewpager/widget/ViewPager'),
    ('android/support/v4/view/animation/', 'androidx/interpolator/view/animation/'),
    ('android/support/v4/view/', 'androidx/core/view/'),
    ('android/support/v4/widget/NestedScrollView', 'androidx/core/widget/NestedScrollView'),
    ('android/support/v7/widget/RecyclerView', 'androidx/recyclerview/widget/RecyclerView'),
]
# constant-pool entry sizes after the tag byte, for every tag but 1 (UTF8)
SIZES = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}


def fix(path):
    data = open(path, 'rb').read()
    if b'android/support/' not in data:
        return False
    count = struct.unpack('>H', data[8:10])[0]
    out, i, k = [data[:10]], 10, 1
    while k < count:
        tag = data[i]
        if tag == 1:
            n = struct.unpack('>H', data[i + 1:i + 3])[0]
            text = data[i + 3:i + 3 + n].decode('utf-8', 'surrogatepass')
            for old, new in MAP:
                text = text.replace(old, new)
            value = text.encode('utf-8', 'surrogatepass')
            out.append(b'\x01' + struct.pack('>H', len(value)) + value)
            i += 3 + n
        else:
            out.append(data[i:i + 1 + SIZES[tag]])
            i += 1 + SIZES[tag]
            k += tag in (5, 6)  # long and double take two slots
        k += 1
    out.append(data[i:])
    open(path, 'wb').write(b''.join(out))
    return True


if __name__ == '__main__':
    for root in sys.argv[1:]:
        for p in glob.glob(root + '/**/*.class', recursive=True):
            fix(p)
