package net.fendevik.feature.search
