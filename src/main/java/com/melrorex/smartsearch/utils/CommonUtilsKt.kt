package com.melrorex.smartsearch.utils
