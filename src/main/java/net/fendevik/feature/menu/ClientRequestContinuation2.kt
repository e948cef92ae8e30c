package net.fendevik.feature.menu
